/*
 * Builds a producer chosen by kind: 0 gives a LongProducer with the owner config's size and
 * offsets, 1 an IntProducer with its size and depth, and any other value a ConfigProducer with the
 * size and a fresh ParamBuilder. The owner is passed to or set on the producer only when withOwner
 * is true, while its config is read in every case.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ProducerFactory implements ProducerSource {

	public final byte kind;
	public final ProducerOwner owner;
	public final String name;
	public final boolean withOwner;

	public ProducerFactory(ProducerOwner producerOwner, String str, boolean z, byte b) {
		this.kind = b;
		this.owner = producerOwner;
		this.name = str;
		this.withOwner = z;
	}

	@Override
	public final Producer createProducer() {
		byte i = this.kind;
		boolean z = this.withOwner;
		ProducerOwner producerOwner = this.owner;
		switch (i) {
			case 0:
				if (true != z) {
					producerOwner = null;
				}
				ProducerConfig producerConfig = this.owner.config;
				Object longProducer = LongProducer.DEFAULT;
				return new LongProducer(this.name, producerOwner, producerConfig.sizeX, producerConfig.sizeY, producerConfig.offsetX, producerConfig.offsetY);
			case 1:
				if (true != z) {
					producerOwner = null;
				}
				ProducerConfig producerConfig2 = this.owner.config;
				Object intProducer = IntProducer.DEFAULT;
				IntProducer intProducer2 = new IntProducer(this.name, producerOwner, producerConfig2.sizeX, producerConfig2.sizeY, producerConfig2.depth);
				// Only IntProducers are tracked, each through a weak reference in the owner's
				// references list, so tracking does not keep them alive.
				this.owner.references.add(new WeakReference(intProducer2));
				return intProducer2;
			default:
				ParamBuilder paramBuilder = new ParamBuilder((byte) 11);
				if (true != z) {
					producerOwner = null;
				}
				ProducerConfig producerConfig3 = this.owner.config;
				ProducerBase producerBase = new ConfigProducer(this.name, producerConfig3.sizeX, producerConfig3.sizeY, true, paramBuilder);
				if (producerOwner != null) {
					producerBase.setOwner(producerOwner);
				}
				return producerBase;
		}
	}
}
