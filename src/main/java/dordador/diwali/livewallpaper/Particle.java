package dordador.diwali.livewallpaper;

/**
 * One flower of the wallpaper: position f (x) and i (y), size c, colour j and alpha k, which
 * fades from 255 to 0 over its duration in frames.
 */
class Particle {
	float f;
	float i;
	float c;
	int j;
	int k = 255;
	final int duration;
	int age = 0;

	Particle(int y, int x, float size, int colour, int duration) {
		this.i = y;
		this.f = x;
		this.c = size;
		this.j = colour;
		this.duration = duration;
	}

	/**
	 * One frame's step: the flower ages and fades.
	 */
	void a() {
		age++;
		k = Math.max(0, 255 * (duration - age) / duration);
	}

	/**
	 * True once the flower has faded out and is to be removed.
	 */
	boolean b() {
		return age >= duration;
	}
}
