/**
 * Parameters in this package are non-null unless marked Nullable.
 */
@ParametersAreNonnullByDefault
package com.e1c.g5.runtime.core.designtime.espi;

import com.e1c.annotations.ParametersAreNonnullByDefault;
