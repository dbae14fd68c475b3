/**
 * Stand-in for the module name streamsupport_all, which no registry serves: it holds no classes
 * and hands on to the served java8.util backport, whose module name is streamsupport.
 */
module streamsupport_all {
	requires transitive streamsupport;
	// streamsupport, an automatic module, uses sun.misc.Unsafe but cannot ask for its module.
	requires jdk.unsupported;
}
