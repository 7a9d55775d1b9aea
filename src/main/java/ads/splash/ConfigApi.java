package ads.splash;

import f9.o_2;

import l8.c0_2;
import l8.f0_2;

/**
 * The request body is posted to get.php; the response body is read whole as a string by the
 * callback.
 */
public interface ConfigApi {
    @o_2("get.php")
    d9.b_2<f0_2> requestConfig(@f9.a_2 c0_2 request);
}
