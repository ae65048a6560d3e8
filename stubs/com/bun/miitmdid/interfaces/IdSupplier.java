// Stand-in for the MSA SDK's IdSupplier.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
  String getOAID();
}
