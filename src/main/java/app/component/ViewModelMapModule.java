/*
 * View-model component. initialize creates one switching provider per view model, each tagged with
 * an index, and a() exposes them in a map keyed by class name. Each get on a provider builds a new
 * view model, choosing the constructor by index and drawing the network API and IdentifyConfig
 * from the singleton module.
 */
package app.component;

import androidx.lifecycle.ViewModel;

import com.telvotor.identify.main.module.classify.ClassifyViewModel;
import com.telvotor.identify.main.module.plant.PlantViewModel;
import com.widget.storin.picker.vm.MediaPickerViewModel;

import java.util.Collections;
import java.util.Map;

public final class ViewModelMapModule extends ViewModelComponentBase
{
  public final ServiceModule singletonImpl;

  public ViewModelSwitchingProvider<?> classifyViewModelProvider;

  public ViewModelSwitchingProvider<?> mediaPickerViewModelProvider;

  public ViewModelSwitchingProvider<?> plantViewModelProvider;

  public ViewModelMapModule(ServiceModule singletonImpl,
      ActivityRetainedCImpl activityRetainedImpl) {
    this.singletonImpl = singletonImpl;

    initialize();

  }

  @SuppressWarnings("unchecked")
  @Override
  public final Map<String, r9.a_2<ViewModel>> a() {
    // After the three puts the map is not empty, so the unmodifiable view is returned rather than
    // emptyMap.
    d0.a_2 mapBuilder = new d0.a_2(0);
    Map contributions = (Map) mapBuilder.a;
    contributions.put("com.telvotor.identify.main.module.classify.ClassifyViewModel", classifyViewModelProvider);
    contributions.put("com.widget.storin.picker.vm.MediaPickerViewModel", mediaPickerViewModelProvider);
    contributions.put("com.telvotor.identify.main.module.plant.PlantViewModel", plantViewModelProvider);
    return contributions.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(contributions);
  }

  @SuppressWarnings("unchecked")
  private void initialize() {
    // These indexes must match the cases in get: 0 for classify, 1 for media picker, 2 for plant.
    // A swapped index silently builds the wrong model; only values outside 0 to 2 throw.
    this.classifyViewModelProvider = new ViewModelSwitchingProvider<>(singletonImpl, this, 0);
    this.mediaPickerViewModelProvider = new ViewModelSwitchingProvider<>(singletonImpl, this, 1);
    this.plantViewModelProvider = new ViewModelSwitchingProvider<>(singletonImpl, this, 2);

  }

  public static final class ViewModelSwitchingProvider<T> implements r9.a_2<T> {
    public final ServiceModule singletonImpl;

    public final ViewModelMapModule viewModelCImpl;

    public final int index;

    public ViewModelSwitchingProvider(ServiceModule singletonImpl, ViewModelMapModule viewModelCImpl,
        int index) {
      this.singletonImpl = singletonImpl;
      this.viewModelCImpl = viewModelCImpl;
      this.index = index;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (index) {
        case 0: // com.telvotor.identify.main.module.classify.ClassifyViewModel
        // Every get builds a new model and calls networkApi.get() again.
        // viewModelCImpl.singletonImpl is the same module as singletonImpl, since initialize
        // passes both from this component.
        ClassifyViewModel classifyViewModel = new ClassifyViewModel(singletonImpl.networkApi.get());
        classifyViewModel.identifyConfig = viewModelCImpl.singletonImpl.provideIdentifyConfig();
        return (T) classifyViewModel;

        case 1: // com.widget.storin.picker.vm.MediaPickerViewModel
        return (T) new MediaPickerViewModel();

        case 2: // com.telvotor.identify.main.module.plant.PlantViewModel
        return (T) new PlantViewModel(singletonImpl.networkApi.get());

        // Any index outside 0 to 2 throws AssertionError carrying that index.
        default: throw new AssertionError(index);
      }
    }
  }
}
