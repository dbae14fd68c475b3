/**
 * Stand-in for the maker's common espi module, which no registry serves: only StreamSourceBase.
 */
module com.e1c.g5rt.appengine.core.common.espi {
	requires transitive streamsupport_all;

	exports com.e1c.g5rt.runtime.core.common.espi;
}
