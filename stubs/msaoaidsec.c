/* Stand-in for the MSA SDK's native library libmsaoaidsec: empty, so that System.loadLibrary finds it. */
