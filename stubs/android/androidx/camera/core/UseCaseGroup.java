// Stand-in for CameraX (androidx.camera:camera-core): use cases bound together with one view port.
package androidx.camera.core;

public final class UseCaseGroup {
    public static final class Builder {
        public Builder addUseCase(UseCase useCase) {
            return this;
        }

        public Builder setViewPort(ViewPort viewPort) {
            return this;
        }

        public UseCaseGroup build() {
            return new UseCaseGroup();
        }
    }
}
