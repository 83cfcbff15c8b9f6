// Stands in for the permissions library's (minified) result callback.
package b.d.a;

import java.util.List;

public interface c_2 {
    void b(List<String> granted, boolean all);
}
