/**
 * Needs streamsupport, Guava and the platform's common, annotation and byte libraries, and exports
 * the espi package and its diagnostics subpackage.
 */
module core.designtime.espi {
	requires streamsupport_all;
	requires com.google.common;

	requires com.e1c.g5rt.appengine.core.common.espi;
	requires com.e1c.annotations;
	requires com.e1c.g5rt.bytes;

	exports com.e1c.g5.runtime.core.designtime.espi;
	exports com.e1c.g5.runtime.core.designtime.espi.diagnostics;
}
