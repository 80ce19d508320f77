package androidx.databinding;

/**
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler
 * generates into the app module: the merged mapper DataBindingUtil asks. It holds the app's mapper
 * (com.dallatia.camviewplus.tv) and the uisdk module's (com.dallatia.camviewplus.uisdk; the app's
 * mapper also names it as a dependency), each loaded by name on first use.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * The generated class passes mapper instances; names here turn a missing class into a logged
     * error at lookup.
     */
    DataBinderMapperImpl() {
        addMapper("com.dallatia.camviewplus.tv");
        addMapper("com.dallatia.camviewplus.uisdk");
    }
}
