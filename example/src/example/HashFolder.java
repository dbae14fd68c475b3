/*
 * Builds in-memory source files from every regular file under the first folder, named by their
 * path relative to it, prints each file's hash and the combined hash in hex, then writes the files
 * below the second folder.
 */
package example;

import com.e1c.g5.runtime.core.designtime.espi.Sha256FileHasher;
import com.e1c.g5.runtime.core.designtime.espi.SourceFile;
import com.e1c.g5.runtime.core.designtime.espi.SourceFileSet;
import com.e1c.g5rt.bytes.ByteString;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/**
 * Hashes every file below a folder, prints each hash and the combined one, and copies the files
 * into an output folder.
 */
public final class HashFolder {

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: HashFolder FOLDER OUTPUT_FOLDER");
			System.exit(2);
		}
		var root = Paths.get(args[0]);
		List<SourceFile> files = new ArrayList<>();
		try (var walk = Files.walk(root)) {
			// The stream is cast to Iterable so a plain loop consumes it and the IOException from
			// reading a file can propagate, which a lambda could not do; sorting keeps the printed
			// order stable.
			for (var file : (Iterable<Path>) walk.filter(Files::isRegularFile).sorted()::iterator) {
				var bytes = Files.readAllBytes(file);
				files.add(SourceFile.fromByteString(root.relativize(file).toString(), ByteString.wrap(bytes)));
			}
		}
		var hex = HexFormat.of();
		for (var file : files) {
			var hash = Sha256FileHasher.INSTANCE.hash(file).getHash();
			System.out.println(file.getPath() + " " + hex.formatHex(hash.toByteArray()));
		}
		System.out.println("all " + hex.formatHex(Sha256FileHasher.INSTANCE.hashAll(files).toByteArray()));
		SourceFileSet.writeAll(files, args[1]);
		System.out.println("wrote " + files.size() + " files to " + args[1]);
	}
}
