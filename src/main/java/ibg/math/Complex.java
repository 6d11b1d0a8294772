/*
 * An immutable complex number: the real and imaginary parts are fixed at construction and can only
 * be read back.
 */
package ibg.math;

/**
 * A complex number, real + imaginary * i.
 */
public class Complex {
	protected final double real;
	protected final double imaginary;
	
	public Complex(double real, double imaginary) {
		this.real = real;
		this.imaginary = imaginary;
	}
	
	public double getReal() {
		return real;
	}
	
	public double getImaginary() {
		return imaginary;
	}
}
