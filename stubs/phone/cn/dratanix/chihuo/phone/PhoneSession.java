/*
 * The start command's entry (see README): starts the back-end replacement on 127.0.0.1, launches the app
 * from its manifest's launcher in the phone stand-in and plays the steps of the file named by -Dsteps.
 *   mvn -q test -Dtest=PhoneSession -Dsteps=stubs/phone/first-run.steps
 */
package cn.dratanix.chihuo.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {

    @Test
    public void run() throws Exception {
        Phone.serve(Integer.getInteger("chihuo.port", 0));
        System.out.println("back end at " + System.getProperty("chihuo.baseUrl"));
        Phone phone = new Phone(System.out).launch();
        String steps = System.getProperty("steps");
        if (steps != null) {
            List<String> lines = Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
            phone.steps(lines.toArray(new String[0]));
        }
    }
}
