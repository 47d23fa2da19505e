/*
 * Declares no methods; callers cast it to BrowserNavController to use it.
 */
package com.xl.basic.module.web.browser;

public interface NavActionListener {

}
