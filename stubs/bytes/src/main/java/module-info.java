/**
 * Stand-in for the maker's bytes module, which no registry serves: only ByteString.
 */
module com.e1c.g5rt.bytes {
	exports com.e1c.g5rt.bytes;
}
