/*
 * Immutable value holding a privacy context and a product-ID origin, created through the nested
 * Builder. equals and hashCode treat null fields as ordinary values, so two instances with the
 * same pair, nulls included, compare equal and hash alike.
 */
package unnamed;

public final class ComplianceData extends ComplianceDataBase {
	public final PrivacyContext privacyContext;
	public final ProductIdOrigin productIdOrigin;

	public ComplianceData(PrivacyContext privacyContext, ProductIdOrigin productIdOrigin) {
		this.privacyContext = privacyContext;
		this.productIdOrigin = productIdOrigin;
	}

	@Override
	public PrivacyContext getPrivacyContext() {
		return privacyContext;
	}

	@Override
	public ProductIdOrigin getProductIdOrigin() {
		return productIdOrigin;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof ComplianceDataBase) {
			ComplianceDataBase that = (ComplianceDataBase) o;
			// Compares through the getters of any ComplianceDataBase, not only this class, and
			// treats two null fields as equal.
			return (privacyContext == null ? that.getPrivacyContext() == null : privacyContext.equals(that.getPrivacyContext()))
					&& (productIdOrigin == null ? that.getProductIdOrigin() == null : productIdOrigin.equals(that.getProductIdOrigin()));
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Multiplies by 1000003 and XORs in each field hash, with null counting as 0. With both
		// fields null: 1 × 1000003 = 1000003, XOR 0 keeps it, then 1000003 × 1000003 overflows int
		// to -721379959, and the final XOR 0 leaves that result.
		int h$ = 1;
		h$ *= 1000003;
		h$ ^= (privacyContext == null) ? 0 : privacyContext.hashCode();
		h$ *= 1000003;
		h$ ^= (productIdOrigin == null) ? 0 : productIdOrigin.hashCode();
		return h$;
	}

	@Override
	public String toString() {
		return "ComplianceData{"
				+ "privacyContext=" + privacyContext + ", "
				+ "productIdOrigin=" + productIdOrigin
				+ "}";
	}

	public static final class Builder extends ComplianceDataBase.Builder {
		public PrivacyContext privacyContext;
		public ProductIdOrigin productIdOrigin;

		@Override
		public ComplianceDataBase build() {
			// No field is required: calling build on a fresh builder gives an instance with both
			// fields null.
			return new ComplianceData(privacyContext, productIdOrigin);
		}

		@Override
		public ComplianceDataBase.Builder setPrivacyContext(PrivacyContext privacyContext) {
			this.privacyContext = privacyContext;
			return this;
		}

		@Override
		public ComplianceDataBase.Builder setProductIdOrigin(ProductIdOrigin productIdOrigin) {
			this.productIdOrigin = productIdOrigin;
			return this;
		}
	}
}
