/*
 * Groups recorded chunks between saves; finished is never read here.
 */
package app.audio;

import java.util.ArrayList;

public final class AudioBatch {
    public final ArrayList chunks = new ArrayList();
    public boolean finished;
}
