/*
 * Assembles a user-agent style string in the form product (info; headers), where headers collects
 * name/version tokens.
 */
package com.xl.basic.web.webview.core;

public class UserAgentBuilder {

    public StringBuilder headers = new StringBuilder(512);
    public String product;
    public String info;

    public UserAgentBuilder(String info) {
        this.info = info;
    }

    /**
     * Each call appends "name/version", an optional semicolon and a space, so appendProduct("X",
     * "2", true) adds "X/2; ".
     */
    public UserAgentBuilder appendProduct(String short_name, String version, boolean appendSemicolon) {
        headers.append(short_name).append("/").append(version);
        if (appendSemicolon) {
            headers.append(";");
        }
        headers.append(" ");
        return this;
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        // With product "A/1", info "B" and that one token, the result is "A/1 (B; X/2; )". A
        // product that was never set prints as "null".
        sb.append(product).append(" (").append(info).append("; ").append(headers).append(")");
        return sb.toString();
    }
}
