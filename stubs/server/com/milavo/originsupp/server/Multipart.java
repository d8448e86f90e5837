/*
 * Part of the backend stand-in (see SupplyServer): reads a multipart/form-data body into its text
 * fields and its files.
 */
package com.milavo.originsupp.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits the body at each "--" plus the boundary named in the content type, stopping at the
 * closing "--" marker. A part whose headers carry a filename goes into files, with a repeated name
 * gaining 1, 2 and so on. Any other part goes into fields as UTF-8 text.
 */
final class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start, next);
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (headerEnd >= 0) {
                String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
                int end = part.length;
                if (end >= 2 && part[end - 2] == '\r' && part[end - 1] == '\n') {
                    end -= 2;
                }
                byte[] content = Arrays.copyOfRange(part, headerEnd + 4, Math.max(headerEnd + 4, end));
                Matcher name = NAME.matcher(headers);
                String key = name.find() ? name.group(1) : "part";
                Matcher filename = FILENAME.matcher(headers);
                if (filename.find()) {
                    String fileKey = key;
                    for (int i = 1; files.containsKey(fileKey); i++) {
                        fileKey = key + i;
                    }
                    files.put(fileKey, content);
                } else {
                    fields.put(key, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
