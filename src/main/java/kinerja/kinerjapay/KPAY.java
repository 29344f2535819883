/*
 * Application class that, when the process starts, installs ViewPump with a Calligraphy
 * interceptor, so inflated views use quicksand_medium by default and honour the fontPath
 * attribute.
 */
package kinerja.kinerjapay;

import android.app.Application;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class KPAY extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ViewPump.Builder viewPumpBuilder = new ViewPump.Builder();
        viewPumpBuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/quicksand_medium.ttf").setFontAttrId(R.attr.fontPath).build()));
        ViewPump.init(viewPumpBuilder.build());
    }
}
