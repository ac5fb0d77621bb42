/*
 * Application class whose behaviour all comes from BaseApplication; it adds nothing of its own.
 */
package com.prireto.lieuxdetournageparis;

import app.inject.BaseApplication;

public final class App extends BaseApplication {
}
