// Stand-in for the satori event SDK's config: the application the SDK reports for.
package com.satori.sdk.io.event.core.openapi;

import android.app.Application;

public class EventIoConfig {
    final Application application;

    EventIoConfig(Application application) {
        this.application = application;
    }
}
