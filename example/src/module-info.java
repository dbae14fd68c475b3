/**
 * A caller of core.designtime.espi on the module path.
 */
module espi.example {
	requires core.designtime.espi;
	requires com.e1c.g5rt.bytes;
}
