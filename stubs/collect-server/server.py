#!/usr/bin/env python3
"""Stand-in for the SDK's collection server (Python 3 standard library, 127.0.0.1 only).

GET  /config/<projectId>  the project's configuration from the data file (404 if unknown)
POST /<any path>          kept in memory (path, query, headers' content type, body)
GET  /received            what was kept, as a JSON list, oldest first
"""
import argparse
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

RECEIVED = []
LOCK = threading.Lock()


def make_handler(projects):
    class Handler(BaseHTTPRequestHandler):
        def reply(self, code, body):
            data = json.dumps(body).encode()
            self.send_response(code)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            url = urlsplit(self.path)
            if url.path == "/received":
                with LOCK:
                    self.reply(200, RECEIVED)
            elif url.path.startswith("/config/") and unquote(url.path[8:]) in projects:
                self.reply(200, projects[unquote(url.path[8:])])
            else:
                self.reply(404, {"error": "not found"})

        def do_POST(self):
            url = urlsplit(self.path)
            body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8", "replace")
            with LOCK:
                RECEIVED.append({"path": url.path, "query": url.query,
                                 "contentType": self.headers.get("Content-Type"), "body": body})
            self.reply(200, {"received": True})

        do_PUT = do_POST

        def log_message(self, *args):
            pass

    return Handler


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8766)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "config.json"))
    args = parser.parse_args()
    with open(args.data) as f:
        projects = json.load(f)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(projects))
    print("READY %d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
