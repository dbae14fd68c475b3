/*
 * Declares the contract for a diagnostic message (text, detail, source and related project files)
 * and a helper that renders a location-prefixed one-line text.
 */
package com.e1c.g5.runtime.core.designtime.espi.diagnostics;

import com.e1c.annotations.Nullable;
import com.e1c.g5.runtime.core.designtime.espi.FilePath;

import java.util.List;

public interface DiagnosticMessage {
    String getMessage();
    String getDetail();
    String getSource();

    /***
     * @return Связанные с ошибкой файлы проекта приложения. Обычно это список из одного файла, однако ошибка
     * может ссылаться и на несколько файлов.
     */
    List<FilePath> getPaths();
    
    /**
     * Throws IllegalStateException unless exactly one file is linked, so callers must use getPaths
     * for errors with several files.
     */
    default FilePath getPath() {
        if (getPaths().size() != 1) {
            throw new IllegalStateException();
        }
        return getPaths().get(0);
    }

    static String formatMessage(final FilePath path, final String message,
            final @Nullable Integer line, final @Nullable Integer column) {

        final StringBuilder sb = new StringBuilder();
        sb.append(path);
        if (line != null && line > 0) {
            sb.append(" [").append(line);
            if (column != null && column > 0) {
                sb.append(":").append(column);
            }
            sb.append("]");
        }

        sb.append(": ").append(message);
        return sb.toString();
    }
}
