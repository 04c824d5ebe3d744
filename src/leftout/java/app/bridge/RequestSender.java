// Members merged into RequestSender from unrelated libraries (Play services metadata); nothing
// in the program calls them, so they stay out of the build.

    public OpenResult snapshot() {
        // Both versions are copied as they stand, without a lookup and without the lock the
        // getters take, so either can still be 0.
        OpenResult result = new OpenResult();
        result.firstValue = this.gmsVersion;
        result.secondValue = this.iidVersion;
        result.text = (String) this.holder;
        return result;
    }

    /**
     * Caches the GMS version code; 0 means not yet found, so a missing package is looked up again
     * on every call. Expects holder to be a Context.
     */
    public synchronized int getGmsVersion() {
        if (this.gmsVersion == 0) {
            PackageInfo info;
            try {
                // A missing package throws NameNotFoundException. It is logged and treated as no
                // result, so the cache stays 0 and the next call looks again.
                info = PackageHelper.from((Context) this.holder).getPackageInfo(0, "com.google.android.gms");
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("Metadata", "Failed to find package " + e.toString());
                info = null;
            }
            if (info != null) {
                this.gmsVersion = info.versionCode;
            }
        }
        return this.gmsVersion;
    }

    /**
     * Only the permission-denied path returns 0 without caching, so it is re-checked next time;
     * every other path caches 2.
     */
    public synchronized int getIidVersion() {
        if (this.iidVersion != 0) {
            return this.iidVersion;
        }
        // holder is cast to Context with no check, so any other type throws ClassCastException
        // before the permission check runs.
        Context context = (Context) this.holder;
        PackageManager packageManager = context.getPackageManager();
        // -1 is PackageManager.PERMISSION_DENIED.
        if (PackageHelper.from(context).context.getPackageManager().checkPermission("com.google.android.c2dm.permission.SEND", "com.google.android.gms") == -1) {
            Log.e("Metadata", "Google Play services missing or without correct permission.");
            return 0;
        }
        Intent intent = new Intent("com.google.iid.TOKEN_REQUEST");
        intent.setPackage("com.google.android.gms");
        // setPackage limits the query to receivers inside the GMS package.
        List<ResolveInfo> list = packageManager.queryBroadcastReceivers(intent, 0);
        // Both outcomes cache 2, so the receiver query only decides whether the fallback warning
        // is logged.
        if (list == null || list.isEmpty()) {
            Log.w("Metadata", "Failed to resolve IID implementation package, falling back");
            this.iidVersion = 2;
            return 2;
        }
        this.iidVersion = 2;
        return 2;
    }
