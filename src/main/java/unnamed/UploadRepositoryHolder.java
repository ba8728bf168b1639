/*
 * Holds one UploadRepository, rejecting null at construction with the Kotlin parameter check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UploadRepositoryHolder {
  public final UploadRepository uploadRepository;

  public UploadRepositoryHolder(UploadRepository uploadRepository) {
    Intrinsics.checkNotNullParameter(uploadRepository, "uploadRepository");
    this.uploadRepository = uploadRepository;
  }
}
