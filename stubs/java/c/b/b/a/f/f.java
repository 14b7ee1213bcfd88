// Stand-in for the task library's failure listener.
package c.b.b.a.f;

import androidx.annotation.NonNull;

public interface f {
    void a(@NonNull Exception e);
}
