/**
 * Stand-in for the maker's annotations module, which no registry serves: only the two annotations
 * that core.designtime.espi uses.
 */
module com.e1c.annotations {
	exports com.e1c.annotations;
}
