package info.dradanex.dunkshot;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import java.io.IOException;

/**
 * One sound from the assets in the game's SoundPool. loop -1 plays it over and over, 0 once.
 */
class Sound {
	SoundPool pool;
	int id;
	int loop;
	int stream = 0;
	float volume = 1.0f;

	Sound(SoundPool p, Context context, String name, int loop) throws IOException {
		pool = p;
		this.loop = loop;
		AssetFileDescriptor afd = context.getAssets().openFd(name);
		id = pool.load(afd, 1);
		afd.close();
	}

	/**
	 * percent is 0..100.
	 */
	void SetSoundVolume(int percent){
		volume = percent / 100.0f;
		pool.setVolume(stream, volume, volume);
	}

	/**
	 * Plays the sound from the start, stopping it first if it still plays.
	 */
	void replay(){
		pool.stop(stream);
		stream = pool.play(id, volume, volume, 1, loop, 1.0f);
	}
}
