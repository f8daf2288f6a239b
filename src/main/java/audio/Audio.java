/*
 * Loads short sounds from the app's assets into one shared SoundPool with game audio attributes,
 * and hands back Sound objects that play them through that pool.
 */
package audio;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Short sounds from the assets, played through one SoundPool.
 */
public class Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public Audio(Activity activity) {
        assets = activity.getAssets();
        // At most 20 streams play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(20)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
    }

    public Sound newSound(String fileName) {
        // The descriptor is closed by try-with-resources once load returns; a missing or
        // unreadable asset becomes an unchecked RuntimeException naming the file.
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new Sound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
