// Stand-in for the runtime's Beeper, written for this project: a sine tone of a given length and
// pitch, played through AudioTrack.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioTrack;

public class Beeper {
	private static final int SAMPLE_RATE = 22050;
	private AudioTrack track;

	/** 16-bit little-endian mono samples. */
	public void Initialize2(int duration, int frequency, int stream) {
		byte[] samples = new byte[SAMPLE_RATE * duration / 1000 * 2];
		for (int i = 0; i < samples.length / 2; i++) {
			short sample = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * Short.MAX_VALUE);
			samples[2 * i] = (byte) sample;
			samples[2 * i + 1] = (byte) (sample >> 8);
		}
		track = new AudioTrack(stream, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				samples.length, AudioTrack.MODE_STATIC);
		track.write(samples, 0, samples.length);
	}

	public void Beep() {
		track.play();
	}

	public void Release() {
		if (track != null)
			track.release();
	}
}
