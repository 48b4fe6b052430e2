/*
 * Plain JUnit test that ParamBuilder writes each appended pair as &name=value in call order, with
 * ints written as decimal text.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParamBuilderTest {
    @Test
    public void buildsNameValuePairsForStringsAndInts() {
        ParamBuilder params = new ParamBuilder();
        params.appendParam("game", "fight");
        params.appendIntParam("level", 3);
        assertEquals("&game=fight&level=3", params.toString());
    }
}
