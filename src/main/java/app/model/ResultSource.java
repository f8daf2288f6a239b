package app.model;

public interface ResultSource {
    /**
     * Implementations are obtained through ProviderFactory.create, which always supplies an r_2.
     */
    v2.h_2<TitledCount> load();
}
