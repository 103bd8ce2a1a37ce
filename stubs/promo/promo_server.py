"""Stand-in for the promo backend that PromoApi (Retrofit) calls: checkVersion.php, getMoreApps.php
and upStat.php, answered from apps.json beside this file; GET /logos/NAME.png serves the app logos.
Usage: python3 promo_server.py PORT   (listens on 127.0.0.1:PORT)"""
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(sys.argv[1])
clicks = {}
clicks_lock = threading.Lock()


def load_apps():
    with open(os.path.join(HERE, "apps.json")) as f:
        return json.load(f)["apps"]


def check_version(form):
    app = next((a for a in load_apps() if a["packageName"] == form["packageName"]), None)
    if app is None:
        return {"status": "0", "message": "", "adNetwork": ""}
    newest = max(app["versions"])
    if int(form["version"]) < newest:
        message = ("<b>A new version of %s is available.</b><br>Version %d brings fixes and "
                   "improvements. Please update to continue." % (app["name"], newest))
        return {"status": "1", "message": message, "adNetwork": app["adNetwork"]}
    return {"status": "0", "message": "", "adNetwork": app["adNetwork"]}


def more_apps(form):
    others = [{"appLogo": "http://127.0.0.1:%d/logos/%s" % (PORT, a["logo"]),
               "name": a["name"], "packageName": a["packageName"]}
              for a in load_apps() if a["packageName"] != form["packageName"]]
    if not others:
        return {"status": "1", "message": "No more apps", "appsData": []}
    return {"status": "0", "message": "", "appsData": others}


def up_stat(form):
    with clicks_lock:
        clicks[form["packageName"]] = clicks.get(form["packageName"], 0) + 1
        return {"status": "0", "clicks": clicks[form["packageName"]]}


ROUTES = {"checkVersion.php": check_version, "getMoreApps.php": more_apps, "upStat.php": up_stat}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        route = ROUTES.get(os.path.basename(urlparse(self.path).path))
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        if route is None:
            return self.send(404, b'{"status":"1","message":"Not found"}', "application/json")
        try:
            answer = route(form)
        except (KeyError, ValueError) as e:
            answer = {"status": "1", "message": "Bad request: %s" % e}
            return self.send(400, json.dumps(answer).encode(), "application/json")
        self.send(200, json.dumps(answer).encode(), "application/json")

    def do_GET(self):
        name = os.path.basename(urlparse(self.path).path)
        path = os.path.join(HERE, "logos", name)
        if not self.path.startswith("/logos/") or not os.path.isfile(path):
            return self.send(404, b"", "text/plain")
        with open(path, "rb") as f:
            self.send(200, f.read(), "image/png")


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
