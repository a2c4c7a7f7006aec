/*
 * Shows a window listing up to 100 invoices, filtered by w_poduzece, w_trgovina, w_godina and a
 * document-number range taken from the launch arguments, with entry, correction, paging and
 * printing actions. The constructor loads settings through IniXml and opens its own JDBC
 * connection. It then calls read_chk, and a tchk status of 1 makes it dispose the frame instead of
 * building the table. Otherwise getFileStats fills a JTable, set_table_property styles it, and the
 * paging buttons edit sql_where and call pomrefresh to reload. Handlers pass the shared context
 * fields as a string array to other program classes, and the connection is closed when the window
 * closes.
 */
package hr.obradex.fu.fu05p01;

import hr.obradex.fu.fu06p01.Fu06p011;
import hr.obradex.fu.fu06p01.Fu06p041;
import hr.obradex.fu.fu06p01.Fu06p05;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Fu05p11 extends MyJFrame {
    /**
     * Program code used both as the tchk lookup key in read_chk and as the help file name, giving
     * helpDirectory + "/Fu05p11.pdf".
     */
    public String w_prghelp  	   = "Fu05p11";

    /**
     * Filled from IniXml options in the constructor; each falls back to "N/A" when the option is
     * absent.
     */
    public String helpDirectory    = "";
    public String databaseDirectory = "";
    public String sNameOfPdf 	   = "";
    public String acrobatpath      = "";
    public String pdfDirectory     = "";

    public String dbDriver         = "";
    public String dbUrl            = "";
    public String dbUser           = "";
    public String dbPassword       = "";
    /**
     * Opened in the constructor and shared by every query; closed by the windowClosed listener and
     * by Izlaz. It stays null if loading the driver or connecting fails, and each later query then
     * fails inside its own catch.
     */
    public Connection con;


    /**
     * Row cap for getFileStats, set to 100 on each load to match the SQL limit.
     */
    public int  wbrojac    = 0;
	/**
	 * Set from tchk.status by read_chk; the value 1 makes the constructor dispose the window
	 * without building the table.
	 */
	public int  w_bez_mape = 0;
	protected JLabel poruka;

	/**
	 * Appended verbatim to the list query, so it must begin with " and". The paging buttons keep
	 * at most one " and t1.brodok <= N" clause at its end.
	 */
	public String sql_where  = "";
    /**
     * Appended right after sql_where, so a paging clause always sits before it in the query text.
     */
    public String sql_filter = "";

    /**
     * Context values from args 0 to 6, forwarded unchanged as positions 0 to 6 of each parameter
     * array the buttons build.
     */
    public String w_poduzece      = "0";
    public String w_nivo          = "0";
    public String w_skladiste     = "0";
    public String w_trgovina      = "0";
    public String w_godina        = "0";
    public String w_status        = "0";
    public String w_operater      = "";
    /**
     * Highest and lowest brodok of the last load, because rows arrive in descending order.
     */
    public String w_prvi          = "";
    public String w_zadnji        = "";

    /**
     * Document-number bounds from args 9 and 10, spliced into the BETWEEN clause as plain
     * integers; w_tip from args 8 chooses which entry buttons appear and which print program runs.
     */
    int w_od = 0;
    int w_do = 0;
    int w_tip = 0;

    Fu05p11 f1;
	JTable jt;
	/**
	 * Column titles; the \n in each marks a header line break drawn by MultiLineHeaderRenderer.
	 * pomrefresh reuses them.
	 */
	Vector vnames;
	/**
	 * Swapped in by the first pomrefresh; until then jt uses the model JTable builds from the
	 * initial Vector.
	 */
	DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Window title suffix from args 11, also handed on as the last parameter to Fu05p11_1.
	 */
	String xtip = "";


    /**
     * Tints every cell of a row by that row's Status column: green when it reads "DA", red
     * otherwise.
     */
    class ColorCellRenderer extends  DefaultTableCellRenderer {
   public ColorCellRenderer(){}
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
     Component pt = super.getTableCellRendererComponent(table, value,  isSelected, hasFocus, row, column);
     // Model column 7 is converted to its view index, so the lookup still finds Status after the
     // user drags columns; row is already a view index.
     String aut    = table.getValueAt(row,table.convertColumnIndexToView(7)).toString();
     if (aut.compareTo("DA") == 0) {
         // Setting the background after the super call overrides the selection background the
         // super call chose, so selected rows keep the tint as well.
         super.setBackground(new Color(224,240,224));   // zelenkast
     } else {
         super.setBackground(new Color(240,224,224));  // crverkast
     }

     return pt;
   }
 }

  /**
   * Formats Date cells as day.month.year with dots, right-aligned, and keeps the row tint
   * inherited from ColorCellRenderer; a null value shows as empty text.
   */
  class  DateRenderer  extends ColorCellRenderer {
   DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

   public DateRenderer() { super(); }

   public void setValue(Object value) {
     if (formatter==null) {
       formatter = DateFormat.getDateInstance();
       setHorizontalAlignment(RIGHT);
     }
     setText((value==null) ? "" : formatter.format(value));
     setHorizontalAlignment(RIGHT);
   }
 }


	/**
	 * Expects at least 12 arguments: 0 to 6 are context, 8 is the type, 9 and 10 the number range,
	 * and 11 the title suffix; index 7 is not read. A non-numeric value in 8 to 10 makes parseInt
	 * throw, which main catches and prints.
	 */
	public Fu05p11(String []args) {

        super.setTitle(Fun.Convert("Izlazne fakture - 6 mjeseci - " + args[11]));
		setLocation(110,100);
		setSize(800,560);

		f1 = this;

        w_poduzece	   = args[0];
		w_nivo         = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		w_tip          = Integer.parseInt(args[8]);
		w_od           = Integer.parseInt(args[9]);   // broj dokumenta od
		w_do           = Integer.parseInt(args[10]);   // broj dokumenta do
		xtip           = args[11];

        // Closes the shared connection once the frame is disposed; Izlaz also closes it, and
        // closing an already closed JDBC connection has no effect.
        addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
				;
			}
		});


        //inicijalizacija
        try {
            // Loads the option store read below; on failure the error is printed and each lookup
            // returns its "N/A" default.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
        dbUser           = IniXml.opcije.get("dbUser", "N/A");
        dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

        try {
            String databaseDriverName = dbDriver;
            // Registers the configured driver class before DriverManager connects with the
            // configured URL and credentials.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        // Must run after the connection opens and before the table is built, because its result
        // decides whether the window is built at all.
        read_chk();
        if (w_bez_mape == 1) {
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						String []par = {"","","","","","","","",""};
						par[0]  = Fu05p11.this.w_poduzece;
						par[1]  = Fu05p11.this.w_nivo;
						par[2]  = Fu05p11.this.w_skladiste;
						par[3]  = Fu05p11.this.w_trgovina;
						par[4]  = Fu05p11.this.w_godina;
						par[5]  = Fu05p11.this.w_status;
						try {
							par[6]  = Fu05p11.this.w_operater;
							par[7]  = "0";
							par[8]  = "0";

						} catch (Exception ep) {
							ep.printStackTrace();
						}
					}
				});
			} catch (Exception e1) {
			}
			;

			// Disposal is queued on the event thread behind a 200 ms pause, and the constructor
			// returns early. Because main still calls setVisible, the frame may appear empty until
			// this runs.
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Fu05p11.this.f1.dispose();
					}
				});
			} catch (Exception e1) {
			}
			;

			return;
		}

		// The first load runs with an empty sql_where, so it shows the highest 100 numbers of the
		// range.
		Vector stats = getFileStats();
		vnames = new Vector();
		vnames.add(Fun.Convert("Broj \nfakture"));
		vnames.add(Fun.Convert("Datum \nfakture"));
		vnames.add(Fun.Convert("Datum \ndospije}a"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("RJ"));
		vnames.add(Fun.Convert("Opis"));
		vnames.add(Fun.Convert("Status"));
		vnames.add(Fun.Convert("Broj objekta"));


		// Built straight from the Vector; the nine names line up with the nine values in each row
		// from getFileStats.
		jt = new JTable(stats,vnames);
		// Turns off auto-resize so the preferred widths from set_table_property hold, with the
		// table scrolling sideways instead of squeezing columns.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);

        JScrollPane jsp = new JScrollPane(jt);
		getContentPane().add(jsp,BorderLayout.CENTER);
		getContentPane().setBounds(75,90,800,800);

		set_table_property();


		/******************************************************************************/

		// Button stuff
        JButton JB_nova = new JButton("Unos");
        JB_nova.setMnemonic(KeyEvent.VK_U);
        JButton JB_novaN = new JButton("Unos - Najam");
        JButton JB_novaO = new JButton("Unos - Obrtnici");
        JButton JB_novaS = new JButton("Unos - Stanovni\u0161tvo");
        JButton JB_novaOdm = new JButton("Unos - Odmarali\u0161ta");
        JButton JB_novaCer = new JButton("Unos - Červar");
        JButton JB_ispravak = new JButton("Ispravak");
        JB_ispravak.setMnemonic(KeyEvent.VK_I);
        JButton JB_help   = new JButton(Fun.Convert("Pomo}"));
        JB_help.setMnemonic(KeyEvent.VK_P);
        JButton JB_pocetak = new JButton(Fun.Convert("Po~etak"));
        JButton JB_nazad  = new JButton(Fun.Convert("Nazad"));
        JButton JB_trazi   = new JButton(Fun.Convert("Tra`i"));
        JB_trazi.setMnemonic(KeyEvent.VK_T);
        JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
        JButton JB_izlaz    = new JButton(Fun.Convert("Izlaz"));
        JB_izlaz.setMnemonic(KeyEvent.VK_Z);


        JB_nova.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				String []par = {"","","","","","","","",""};
				par[0]  = Fu05p11.this.w_poduzece;
				par[1]  = Fu05p11.this.w_nivo;
				par[2]  = Fu05p11.this.w_skladiste;
				par[3]  = Fu05p11.this.w_trgovina;
				par[4]  = Fu05p11.this.w_godina;
				par[5]  = Fu05p11.this.w_status;
				try {
					par[6]  = Fu05p11.this.w_operater;
					par[7]  = "0";
                    par[8]  = "0";

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
			}
		});

        JB_novaN.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent event) {
                String []par = {"","","","","","","","",""};
                par[0]  = Fu05p11.this.w_poduzece;
                par[1]  = Fu05p11.this.w_nivo;
                par[2]  = Fu05p11.this.w_skladiste;
                par[3]  = Fu05p11.this.w_trgovina;
                par[4]  = Fu05p11.this.w_godina;
                par[5]  = Fu05p11.this.w_status;
                try {
                    par[6]  = Fu05p11.this.w_operater;
                    par[7]  = "2";         // fakturira najam
                    par[8]  = "0";

                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Starts the Stanovništvo entry in Fu05p11_1 with an 11-element array: position 7 is "1",
        // position 9 the month count "6", and position 10 is xtip; this frame goes along as the
        // second argument.
        JB_novaS.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent event) {
                String []par = {"","","","","","","","","","",""};
                par[0]  = Fu05p11.this.w_poduzece;
                par[1]  = Fu05p11.this.w_nivo;
                par[2]  = Fu05p11.this.w_skladiste;
                par[3]  = Fu05p11.this.w_trgovina;
                par[4]  = Fu05p11.this.w_godina;
                par[5]  = Fu05p11.this.w_status;
                try {
                    par[6]  = Fu05p11.this.w_operater;
                    par[7]  = "1";
                    par[8]  = "0";
                    par[9]  = "6";          // broj mjeseci
                    par[10]  = Fu05p11.this.xtip;

                    Fu05p11_1.main(par,f1);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        });

        // Opens Fu05p11_1 for the selected invoice, with w_tip in position 7 and the number from
        // column 0 in position 8; positions 9 and 11 stay empty. With no row selected, only a
        // prompt is shown.
        JB_ispravak.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				int yk              = jt.getSelectedRow();
				String []par = {"","","","","","","","","","","",""};
				par[0]  = Fu05p11.this.w_poduzece;
				par[1]  = Fu05p11.this.w_nivo;
				par[2]  = Fu05p11.this.w_skladiste;
				par[3]  = Fu05p11.this.w_trgovina;
				par[4]  = Fu05p11.this.w_godina;
				par[5]  = Fu05p11.this.w_status;
				try {
					if (yk > -1) {
                        par[6] = Fu05p11.this.w_operater;
                        par[7] = Integer.toString(w_tip);
                        par[8] = jt.getValueAt(yk, 0).toString();
                        par[10] = xtip;
                        Fu05p11_1.main(par, f1);
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert(""));
                    } else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj fakturu za ispravak"));
					}
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		// Pages to lower numbers. Any earlier paging clause is cut off first, then a new upper
		// bound comes from row index 99, the hundredth row. Example: with rows 500 down to 401
		// shown, the next load asks for brodok <= 401 and lists 401 down to 302, so the boundary
		// row repeats.
		JB_nazad.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				try {
                    int rpos = sql_where.indexOf(" and t1.brodok <= ");
                    if (rpos >= 0) {
                        sql_where = sql_where.substring(0, rpos);
                    }
                    // With fewer than 100 rows getValueAt throws here. sql_where has already lost
                    // its old clause, but pomrefresh is skipped and the empty catch leaves the
                    // table as it was.
                    sql_where = sql_where +
                            " and t1.brodok <= " + jt.getValueAt(99,0).toString().trim();
                    pomrefresh();
                } catch (Exception e) {
                }
            }
        });

        // Removes the paging clause and reloads, bringing back the highest 100 numbers of the
        // range.
        JB_pocetak.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				try {
                    int rpos = sql_where.indexOf(" and t1.brodok <= ");
                    if (rpos >= 0) {
                        sql_where = sql_where.substring(0, rpos);
                    }
                    pomrefresh();
                } catch (Exception e) {
                    e.printStackTrace();
				}
			}
		});

        JB_trazi.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				String []par = {"","","","","","","","",""};
				par[0]  = Fu05p11.this.w_poduzece;
				par[1]  = Fu05p11.this.w_nivo;
				par[2]  = Fu05p11.this.w_skladiste;
				par[3]  = Fu05p11.this.w_trgovina;
				par[4]  = Fu05p11.this.w_godina;
				par[5]  = Fu05p11.this.w_status;
                par[6]  = "Fu05p11_3";
                try {
					par[6]  = Fu05p11.this.w_operater;
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});


        // Prints the selected invoice only after Autorizacija approves program code Fu06p05, which
        // is passed in position 6 before the operator replaces it.
        JB_stampa.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				int yk              = jt.getSelectedRow();
		// parametri
		// poduzece, nivo, skl, oj, godina
                // status, operater , broj dokumenta
				String []par = {"","","","","","","","","",""};
				par[0]  = Fu05p11.this.w_poduzece;
				par[1]  = Fu05p11.this.w_nivo;
				par[2]  = Fu05p11.this.w_skladiste;
				par[3]  = Fu05p11.this.w_trgovina;
				par[4]  = Fu05p11.this.w_godina;
				par[5]  = Fu05p11.this.w_status;
                par[6]  = "Fu06p05";		// program za autorizaciju

                if (Autorizacija.Autorizacija(par)) {
					try {
						par[6]  = Fu05p11.this.w_operater;
						// Positions 7 and 8 both get the selected number, giving a one-document
						// range. With no selection yk is -1, so getValueAt throws and the catch
						// prints the error.
						par[7]  = jt.getValueAt(yk,0).toString();   // broj dokumenta
                        par[8]  = jt.getValueAt(yk,0).toString();   // broj dokumenta
                        // w_tip picks the program and the type code in position 9: 5 and 2 go to
                        // Fu06p041 with "5" and "2", 7 and 6 go to Fu06p011 with "700" and "600",
                        // and any other value goes to Fu06p05 with "0".
                        if (w_tip == 5) {
                            par[9]  = Integer.toString(w_tip);       // tip dokumenta za obrtnike
							Fu06p041.main(par);

						} else if (w_tip == 2) {
							par[9]  = "2";       					 // tip dokumenta za stanovnike
							Fu06p041.main(par);
						} else if (w_tip == 7) {
                            par[9]  = "700";       					 // tip dokumenta za Červar
                            Fu06p011.main(par);
                        }  else if (w_tip == 6) {
                            par[9]  = "600";       					 // tip dokumenta za odmaralište
                            Fu06p011.main(par);
                        }  else {
							par[9]  = "0";       					 // tip dokumenta
							Fu06p05.main(par);          // za dokument
                        }
                        poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
					} catch (Exception ep) {
						ep.printStackTrace();
					}

                } else { //neautorizirani
                    Fun.ErrDialog(f1, "Niste autorizirani");
                }
            }
		});

		JB_help.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				// Opens the PDF named after w_prghelp in helpDirectory through Fun.run.
				String []ppp  = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun. run(ppp);
				} catch (Exception e){
					 e.printStackTrace();
					}
			}
		});

		JB_izlaz.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent event) {
				try {
					// Disposing also fires windowClosed, whose listener closes the connection a
					// second time; any exception here is dropped.
					setVisible(false);
					dispose();
					con.close();
					} catch (Exception e) {}
				}
		});

		// Panel s porukom
		poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        JPanel p1 = new JPanel();
        p1.add(poruka, BorderLayout.CENTER);

		// Panel s gumbima
        JPanel  p         = new JPanel();
        // Only the entry buttons matching w_tip are added: 1 gives Unos and Unos - Najam, 2
        // Stanovništvo, 5 Obrtnici, 7 Červar and 6 Odmarališta. The buttons after these are added
        // for every type.
        if (w_tip == 1) {
			p.add(JB_nova,BorderLayout.CENTER);
            p.add(JB_novaN,BorderLayout.CENTER);
        }
        if (w_tip == 2) {
            p.add(JB_novaS,BorderLayout.CENTER);
        }
        if (w_tip == 5) {
            p.add(JB_novaO,BorderLayout.CENTER);
        }
        if (w_tip == 7) {
            p.add(JB_novaCer,BorderLayout.CENTER);
        }

        if (w_tip == 6) {
            p.add(JB_novaOdm,BorderLayout.CENTER);
        }
        p.add(JB_ispravak,BorderLayout.CENTER);
        p.add(JB_help,BorderLayout.CENTER);
        p.add(JB_pocetak,BorderLayout.CENTER);
        p.add(JB_nazad,BorderLayout.CENTER);
        p.add(JB_trazi,BorderLayout.CENTER);
        p.add(JB_stampa,BorderLayout.CENTER);
        p.add(JB_izlaz,BorderLayout.CENTER);

		Container contentPane = getContentPane();
        // jsp was already added at CENTER; adding it again moves it to NORTH and leaves CENTER to
        // the message panel.
        contentPane.add(jsp, BorderLayout.NORTH);
        contentPane.add(p1,  BorderLayout.CENTER);
        contentPane.add(p, BorderLayout.SOUTH);
        setContentPane(contentPane);
		Fun.center(this);
    }


     /**
      * Runs the list query and returns one Vector per invoice, or null when any step throws.
      */
     public Vector getFileStats() {
		try {
			// The three ? are bound to w_poduzece, w_trgovina and w_godina. The range, sql_where
			// and sql_filter are spliced in as text, and the highest numbers come first.
			String sql = "select " +
					"                      t1.brodok    , " +
                     "      t1.datum     , " +
                     "      t1.dvo       , " +
					 "      t1.sifpart   , " +
					 "      t2.nazpart1  , " +
                     "      t1.rj        , " +
                     "      t1.komentar  , " +
					 "      t1.autom     , " +
                     "      t1.brojobj   " +
					" from " +
					" tracun t1, " +
					" tpartner t2 " +
					" where " +
					" t1.poduzece   = ? " +
					"   and   t1.oj       = ? " +
					"   and   t1.godina   = ? " +
					"   and   t1.redbr    = 1 " + 
					"   and   t1.brodok   between " + w_od + " and " + w_do +
					"   and   t1.poduzece = t2.poduzece" +
					"   and   t1.sifpart  = t2.sifpart" +
					sql_where +
                    sql_filter +
					" order by brodok desc limit 100";
			PreparedStatement stmt_read  = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_trgovina);
			stmt_read.setString(3, w_godina);

			ResultSet rs       	= stmt_read.executeQuery();
			Vector results 	    = new Vector();
			Vector red 		    = null;
			// Caps the loop at the same 100 as the SQL limit.
			wbrojac           = 100;
			int i			  = 0;

			for (i = 0; i < wbrojac && rs.next(); i++) {
				// The first row holds the highest number because of the descending order.
				if (i == 0) w_prvi = rs.getString("brodok");
				w_zadnji = rs.getString("brodok");

				red = new Vector();
				red.add(new Long(Fun.myGetLong(rs,"brodok")));
				Date datfak = Fun.myGetDate(rs,"datum");
                red.add(datfak);
                // Fun.dateAddDays is given a copy, so the invoice Date already stored in column 1
                // is not the object it receives with dvo.
                Date datdvo = new Date();
                datdvo.setTime(datfak.getTime());
                Fun.dateAddDays(datdvo,Fun.myGetInt(rs,"dvo"));
                red.add(datdvo);
                red.add(new Long(Fun.myGetLong(rs,"sifpart")));
                red.add(Fun.myGetString(rs,"nazpart1").trim());
				red.add(Fun.myGetString(rs,"rj"));
                red.add(Fun.myGetString(rs,"komentar").trim());
                // Any autom above zero shows as "DA", zero or below as "NE"; ColorCellRenderer
                // picks the row colour from this text.
                int autom             = Fun.myGetInt(rs,"autom");
                if (autom > 0) {
                    red.add("DA");
                } else {
                    red.add("NE");
                }

                // Ninth value, matching the last header name, so each row has exactly as many
                // entries as vnames.
                red.add(Fun.myGetString(rs,"brojobj").trim());
                results.add(red);
			}

			rs.close();  
			stmt_read.close();	

			return results;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return null;
	}

    /**
     * Reads the first tchk status for w_poduzece and program w_prghelp, ordered by redni, into
     * w_bez_mape. With no row, or on error, the field keeps its previous value, and the method
     * returns true in every case.
     */
    private boolean read_chk( ){
        try {
            String sql =
                    "select status from tchk where  " +
                            " poduzece     = ? " +
                            " and program  = ? " +
                            " order by redni ";

            PreparedStatement stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_prghelp);
            ResultSet rs         = stmt_read.executeQuery();
            if (rs.next()) {
                w_bez_mape  = Fun.myGetInt (rs,"status");
            }

            rs.close(); 
            stmt_read.close();	

        }  catch (Exception sqle) {
            sqle.printStackTrace();
			System.out.println(sqle.getMessage());
        }
        return true;
    }

	/**
	 * Styles jt by model column index. pomrefresh must call it again, because setModel rebuilds
	 * the columns and drops their renderers and widths.
	 */
	private void set_table_property() {
		// font za heder
		Font pomfont = new Font("Dialog",1,15);
        jt.getTableHeader().setFont(pomfont);


		//set multi line header
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enumeration = jt.getColumnModel().getColumns();
		while (enumeration.hasMoreElements()) {
			((TableColumn)enumeration.nextElement()).setHeaderRenderer(h_renderer);
		}

		/* setiranje width-a columna*/
        jt.getColumnModel().getColumn(0).setPreferredWidth(60);   // invoice
        jt.getColumnModel().getColumn(1).setPreferredWidth(80);   // datum
        jt.getColumnModel().getColumn(2).setPreferredWidth(80);   // dvo
        jt.getColumnModel().getColumn(3).setPreferredWidth(60);   // partner
        jt.getColumnModel().getColumn(4).setPreferredWidth(200);   // naziv partnera
        jt.getColumnModel().getColumn(5).setPreferredWidth(40);   // rj
        jt.getColumnModel().getColumn(6).setPreferredWidth(200);   // komentar
        jt.getColumnModel().getColumn(7).setPreferredWidth(50); // autom
        jt.getColumnModel().getColumn(8).setPreferredWidth(50);   // broj objekta

        // Three shared instances that differ only in alignment; each still colours its row by
        // Status.
        ColorCellRenderer renderer_right = new ColorCellRenderer();   // right
        renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
        ColorCellRenderer renderer_left = new ColorCellRenderer();   // left
        renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
        ColorCellRenderer renderer_center = new ColorCellRenderer();   // center
        renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumn namecol0 = (TableColumn)jt.getColumnModel().getColumn(0);  // invoice
        namecol0.setCellRenderer(renderer_right);
        TableColumn namecol1 = (TableColumn)jt.getColumnModel().getColumn(1);  // datum
        namecol1.setCellRenderer(new DateRenderer());
        TableColumn namecol2 = (TableColumn)jt.getColumnModel().getColumn(2);  // dvo
        namecol2.setCellRenderer(new DateRenderer());
        TableColumn namecol3 = (TableColumn)jt.getColumnModel().getColumn(3);  // partner
        namecol3.setCellRenderer(renderer_right);
        TableColumn namecol4 = (TableColumn)jt.getColumnModel().getColumn(4);  // naziv
        namecol4.setCellRenderer(renderer_left);
        TableColumn namecol5 = (TableColumn)jt.getColumnModel().getColumn(5);  // rj
        namecol5.setCellRenderer(renderer_right);
        TableColumn namecol6 = (TableColumn)jt.getColumnModel().getColumn(6);  // komentar
        namecol6.setCellRenderer(renderer_left);
        TableColumn namecol7 = (TableColumn)jt.getColumnModel().getColumn(7);  // status
        namecol7.setCellRenderer(renderer_left);
        TableColumn namecol8= (TableColumn)jt.getColumnModel().getColumn(8);  // brojobj
        namecol8.setCellRenderer(renderer_left);

        // A single result is preselected so Ispravak and Štampa work without a click.
        if(jt.getModel().getRowCount()==1) {
			jt.getSelectionModel().setSelectionInterval(0,0);
		}
	}


	/**
	 * Reloads with the current sql_where and sql_filter; a null result from getFileStats gives an
	 * empty table.
	 */
	public void pomrefresh() {
		Vector refresh = getFileStats();
		_model.setDataVector(refresh, vnames);
		jt.setModel(_model);

		set_table_property();
    }

	/**
	 * Builds and shows the window; constructor failures, such as a missing or non-numeric
	 * argument, are printed and not rethrown.
	 */
	static public void main(String[] args) {
		try {
			Fu05p11 tf=new Fu05p11(args);
			tf.setVisible(true);

		} catch (Exception e)  {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
