package soup.compose.material.motion.navigation;

public final class R {
  private R() {
  }
}
