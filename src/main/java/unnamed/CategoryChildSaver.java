/*
 * Persists a category child by asking the injected repository to update that child's parent. The
 * save method is shaped as a suspend function, but it does the work synchronously and returns Unit
 * straight away.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import com.dralarix.database.model.category.CategoryChild;

public final class CategoryChildSaver {
   public final CategoryRepository repository;

   public CategoryChildSaver( CategoryRepository repository) {
      Intrinsics.checkNotNullParameter(repository, "repository");
      this.repository = repository;
   }

    /**
     * The continuation is never used, so the call never suspends. Any exception from the
     * repository propagates directly to the caller.
     */
    public final Object save(CategoryChild categoryChild, Continuation continuation) {
      this.repository.updateParentOfChild(categoryChild);
      return Unit.INSTANCE;
   }
}
