package com.mivalio;

/**
 * A screen of the larger app that this one opens; its content is not part of this project.
 */
public class HomeActivity extends BaseActivity {
}
