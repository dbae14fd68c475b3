/*
 * Checks the static formatMessage and the inherited getPath of DiagnosticMessage, using an
 * anonymous implementation that varies only its list of paths.
 */
package com.e1c.g5.runtime.core.designtime.espi.diagnostics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.e1c.g5.runtime.core.designtime.espi.FilePath;

import java.util.List;

import org.junit.jupiter.api.Test;

class DiagnosticMessageTest {
	private static final FilePath PATH = FilePath.parse("src/a.bsl");

	private static DiagnosticMessage about(List<FilePath> paths) {
		return new DiagnosticMessage() {
			public String getMessage() {
				return "message";
			}

			public String getDetail() {
				return "";
			}

			public String getSource() {
				return "test";
			}

			public List<FilePath> getPaths() {
				return paths;
			}
		};
	}

	@Test
	void formatsLineAndColumn() {
		// A line of null or 0 drops the position entirely, column included; a column of null or 0
		// drops only the column, as in "[12]".
		assertEquals("src/a.bsl [12:5]: m", DiagnosticMessage.formatMessage(PATH, "m", 12, 5));
		assertEquals("src/a.bsl [12]: m", DiagnosticMessage.formatMessage(PATH, "m", 12, null));
		assertEquals("src/a.bsl [12]: m", DiagnosticMessage.formatMessage(PATH, "m", 12, 0));
		assertEquals("src/a.bsl: m", DiagnosticMessage.formatMessage(PATH, "m", null, 5));
		assertEquals("src/a.bsl: m", DiagnosticMessage.formatMessage(PATH, "m", 0, 5));
	}

	@Test
	void getPathNeedsExactlyOnePath() {
		assertEquals(PATH, about(List.of(PATH)).getPath());
		assertThrows(IllegalStateException.class, () -> about(List.of()).getPath());
		// Duplicates are not collapsed: two equal paths fail just like none.
		assertThrows(IllegalStateException.class, () -> about(List.of(PATH, PATH)).getPath());
	}
}
