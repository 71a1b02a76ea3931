package dordador.diwali.livewallpaper;

/**
 * One flower of the wallpaper: position x and y, size, colour and alpha, which fades from 255 to 0
 * over its duration in frames.
 */
class Particle {
	float x;
	float y;
	float size;
	int colour;
	int alpha = 255;
	final int duration;
	int age = 0;

	/**
	 * Takes y before x, the reverse of the order of the fields.
	 */
	Particle(int y, int x, float size, int colour, int duration) {
		this.y = y;
		this.x = x;
		this.size = size;
		this.colour = colour;
		this.duration = duration;
	}

	/**
	 * One frame's step: the flower ages and fades.
	 */
	void step() {
		age++;
		// Integer maths: with a duration of 60, age 30 gives 255 * 30 / 60 = 127. Duration must be
		// above zero.
		alpha = Math.max(0, 255 * (duration - age) / duration);
	}

	/**
	 * True once the flower has faded out and is to be removed.
	 */
	boolean isFaded() {
		return age >= duration;
	}
}
