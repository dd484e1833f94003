/*
 * Parses one cached request's version, url and data from raw characters; the file name it came
 * from is set separately.
 */
package com.rendadex.goevent.cache;

/**
 * One cached request, parsed from the version=, url= and data= lines that RequestCache writes.
 */
public class CachedRequest {

    private String version;
    private String url;
    private String data;
    /**
     * Never parsed from the text; it stays null until setFileName is called.
     */
    private String fileName;

    /**
     * Splits on \n only, so a \r left by CRLF stays at the end of a value, and a value containing
     * a newline is cut there. Only the prefix is stripped, so "url=a=b" gives url "a=b". A
     * repeated key keeps its last line, and missing keys stay null.
     */
    public CachedRequest(char[] raw) {
        for (String line : new String(raw).split("\n")) {
            if (line.startsWith("version=")) {
                version = line.substring("version=".length());
            } else if (line.startsWith("url=")) {
                url = line.substring("url=".length());
            } else if (line.startsWith("data=")) {
                data = line.substring("data=".length());
            }
        }
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
