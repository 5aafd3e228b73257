// Build tool: rewrites an old support-library AAR to AndroidX (run by tools/prepare-android.sh).
import com.android.tools.build.jetifier.core.config.*;
import com.android.tools.build.jetifier.processor.*;
import java.io.File;
import java.util.*;
// usage: java Jetify in.aar|in.jar out.aar|out.jar
public class Jetify {
  public static void main(String[] a) throws Exception {
    Config cfg = ConfigParser.INSTANCE.loadDefaultConfig();
    Processor p = Processor.Companion.createProcessor4(cfg, false, false, false, true, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
    p.transform2(Collections.singleton(new FileMapping(new File(a[0]), new File(a[1]))), false, true);
  }
}
