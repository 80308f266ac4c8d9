package util.lazy;

/**
 * Creates the instance held by {@link SharedRegistry#lazyInstance}.
 */
public final class Factory extends ma.d_2 implements la.a_2 {

	public static final Factory INSTANCE = new Factory();

	@Override
	public final Object invoke() {
		// Every call builds a new SharedRegistry.
		return new SharedRegistry();
	}

	public Factory() {
		// Passes 0 to the superclass, and invoke() takes no arguments.
		super(0);
	}

}
