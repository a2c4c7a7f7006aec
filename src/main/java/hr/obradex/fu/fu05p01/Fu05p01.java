/*
 * Shows a frame listing up to 100 invoice header rows (tracun rows with redbr = 1) for one
 * company, unit and year, highest invoice number first, and opens entry, correction, search and
 * print windows for them. The constructor reads its parameters from args, loads settings through
 * IniXml, opens one JDBC connection and calls read_chk. If tchk returns status 1, it opens the
 * entry window at once and disposes itself without building the list. Otherwise getFileStats fills
 * the table and set_table_property styles it. The paging buttons rewrite sql_where and call
 * pomrefresh, which reloads the rows and must restyle the table each time.
 */
package hr.obradex.fu.fu05p01;

import hr.obradex.fu.fu06p01.Fu06p011;
import hr.obradex.fu.fu06p01.Fu06p041;
import hr.obradex.fu.fu06p01.Fu06p55;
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

public class Fu05p01 extends MyJFrame
{
  /**
   * Used both as the base name of the help PDF opened by the help button and as the program key
   * that read_chk looks up in tchk.
   */
  public String w_prghelp         = "Fu05p01";
  public String helpDirectory     = "";
  public String databaseDirectory = "";
  public String sNameOfPdf        = "";
  public String acrobatpath       = "";
  public String pdfDirectory      = "";
  public String dbDriver          = "";
  public String dbUrl             = "";
  public String dbUser            = "";
  public String dbPassword        = "";
  /**
   * The single connection shared by every query in this frame. It stays null if opening it fails,
   * and later createStatement calls then throw inside their own catch blocks.
   */
  public Connection con;
  /**
   * Row cap for one page, reset to 100 on every getFileStats call. It matches the query's limit
   * 100 and the row index 99 that the Nazad button reads.
   */
  public int wbrojac = 0;
  /**
   * Filled from tchk by read_chk; the value 1 makes the constructor skip the list and go straight
   * to the entry window.
   */
  public int w_bez_mape = 0;
  protected JLabel poruka;
  /**
   * Appended verbatim after the fixed join conditions, so it must be empty or start with " and ".
   * The paging buttons strip and re-append its trailing " and t1.brodok <= N" part.
   */
  public String sql_where  = "";
  public String sql_filter = "";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  /**
   * Invoice numbers of the first and last row read by the latest getFileStats call, which is
   * highest and lowest because of the descending order.
   */
  public String w_prvi   = "";
  public String w_zadnji = "";
  /**
   * Inclusive brodok range from args[9] and args[10], used in the query's between clause.
   */
  int w_od = 0;
  int w_do = 0;
  /**
   * From args[8]. It picks which extra entry button is shown, the type code passed on correction,
   * and which print program the print button runs.
   */
  int w_tip = 0;

  Fu05p01 f1;
  JTable  jt;
  Vector  vnames;
  /**
   * Only pomrefresh uses this model; the first display uses the model built by the JTable
   * constructor, and pomrefresh replaces it with this one.
   */
  DefaultTableModel _model = new DefaultTableModel();

  /**
   * args must hold at least 11 entries; args[7] is never read. Indexes 8 to 10 must be integers,
   * otherwise parseInt throws and main prints the error.
   */
  public Fu05p01(String [] args)
  {
      super.setTitle("Izlazne fakture");
      setLocation(110, 100);
      setSize(800, 560);
      f1 = this;
      w_poduzece = args[0];
      w_nivo     = args[1];
      w_skladiste = args[2];
      w_trgovina = args[3];
      w_godina   = args[4];
      w_status   = args[5];
      w_operater = args[6];
      w_tip      = Integer.parseInt(args[8]);
      w_od       = Integer.parseInt(args[9]);
      w_do       = Integer.parseInt(args[10]);

      // Both events close the connection. Exceptions are ignored, so a second close after an
      // earlier one, or a close on a null con, does no harm.
      this.addWindowListener(new WindowAdapter()
      {
          @Override
          public void windowClosing(WindowEvent e)
          {
              try { con.close(); } catch (Exception e1) {;}
          }

          @Override
          public void windowClosed(WindowEvent e)
          {
              try { con.close(); } catch (Exception e1) {;}
          }
      });



      try
      {
          // Must run before the opcije reads below. If it fails, every setting falls back to "N/A"
          // and the driver load and connection that follow fail too.
          IniXml.IniXml();
      }
      catch(Exception ep)
      {
          ep.printStackTrace();
      }

      helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
      dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
      dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
      dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
      dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");


      try
      {
          String databaseDriverName = dbDriver;
          // Loads the configured driver class by name before DriverManager is asked for a
          // connection.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      // Needs con, so it runs after the connection attempt; it sets w_bez_mape, which decides the
      // branch below.
      read_chk();
      if (this.w_bez_mape == 1)
      {
          try
          {
              // Queued on the event thread so the entry window opens after construction ends. A
              // null owner is passed because this frame is about to be disposed.
              SwingUtilities.invokeLater(new Runnable()
              {

                  @Override
                  public void run()
                  {
                          String[] par = {"","","","","","","","",""};
                          par[0] = w_poduzece;
                          par[1] = w_nivo;
                          par[2] = w_skladiste;
                          par[3] = w_trgovina;
                          par[4] = w_godina;
                          par[5] = w_status;
                          try
                          {
                              par[6] = w_operater;
                              par[7] = "0";
                              par[8] = "0";
                              Fu05p01_1.main(par, null);
                          }
                          catch(Exception ep)
                          {
                              ep.printStackTrace();
                          }
                  }

              });
          }
          catch(Exception e1)
          {}

          try
          {
              // Queued after the previous runnable, so it runs after the entry window has opened.
              // It sleeps 200 ms on the event thread and then disposes this frame, which fires
              // windowClosed and closes con.
              SwingUtilities.invokeLater(new Runnable()
              {

                  @Override
                  public void run()
                  {
                          try
                          {
                              Thread.sleep(200);
                          }
                          catch (InterruptedException e)
                          {
                              e.printStackTrace();
                          }
                          Fu05p01.this.f1.dispose();
                  }

              });
          }
          catch(Exception e1)
          {}
          // Leaves before jt, vnames and poruka are created, so in this mode they stay null.
          return;
      }

      // Column order in each row vector must match the nine header names below and the column
      // indexes used in set_table_property.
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


      // The JTable(Vector, Vector) constructor wraps the rows in its own model; pomrefresh later
      // switches to _model.
      jt = new JTable(stats, vnames);
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane(jt);

      // The same scroll pane is added again to NORTH further down. Re-adding moves it, so the
      // final layout has the table on top, the message label in the centre and the buttons at the
      // bottom.
      getContentPane().add(jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75,90,800,800);

      // Sets widths, header and cell renderers; pomrefresh repeats it because setModel rebuilds
      // the columns.
      set_table_property();

      // Buttons
      JButton JB_nova     = new JButton("Unos");
      JB_nova.setMnemonic(KeyEvent.VK_U);
      JButton JB_novaN    = new JButton("Unos - Najam");
      JButton JB_novaO    = new JButton("Unos - Obrtnici");
      JButton JB_novaS    = new JButton("Unos - Stanovni\u0161tvo");
      JButton JB_novaOdm  = new JButton("Unos - Odmarali\u0161ta");
      JButton JB_novaCer  = new JButton("Unos - \u010cervar");
      JButton JB_ispravak = new JButton("Ispravak");
      JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton JB_help     = new JButton(Fun.Convert("Pomo}"));
      JB_help.setMnemonic(KeyEvent.VK_P);
      JButton JB_pocetak  = new JButton(Fun.Convert("Po~etak"));
      JButton JB_nazad    = new JButton(Fun.Convert("Nazad"));
      JButton JB_trazi    = new JButton(Fun.Convert("Tra`i"));
      JB_trazi.setMnemonic(KeyEvent.VK_T);
      JButton JB_stampa   = new JButton(Fun.Convert("[tampa"));
      JButton JB_izlaz    = new JButton(Fun.Convert("Izlaz"));
      JB_izlaz.setMnemonic(KeyEvent.VK_Z);

      // Each entry button passes its own type code in par[7] ("0" for plain entry) and "0" in
      // par[8] where correction passes an invoice number. This frame is passed as the owner, and
      // the message label is cleared afterwards.
      JB_nova.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              String[] par = {"","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;
              try
              {
                  par[6] = w_operater;
                  par[7] = "0";
                  par[8] = "0";
                  Fu05p01_1.main(par, f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }
          }
      });

      JB_novaN.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              String[] par = {"","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;
              try
              {
                  par[6] = w_operater;
                  par[7] = "2";
                  par[8] = "0";
                  Fu05p01_1.main(par, f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }
          }
      });

      JB_novaO.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              String[] par = {"","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;

              try
              {
                  par[6] = w_operater;
                  par[7] = "5";
                  par[8] = "0";
                  Fu05p01_1.main(par, f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }
          }
      });

      JB_novaCer.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              String[] par = {"","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;

              try
              {
                  par[6] = w_operater;
                  par[7] = "7";
                  par[8] = "0";
                  Fu05p01_1.main(par, f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }
          }
      });


      JB_novaOdm.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              String[] par = {"","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;

              try
              {
                  par[6] = w_operater;
                  par[7] = "6";
                  par[8] = "0";
                  Fu05p01_1.main(par, f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }
          }
      });

      JB_novaS.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              String[] par = {"","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;

              try
              {
                  par[6] = w_operater;
                  par[7] = "1";
                  par[8] = "0";
                  Fu05p01_1.main(par, f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }
          }
      });

      JB_ispravak.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              // getSelectedRow returns -1 when nothing is selected, which leads to the warning
              // branch below.
              int yk = jt.getSelectedRow ();
              String[] par = {"","","","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;

              try
              {
                  if(yk > -1)
                  {
                      par[6] = w_operater;
                      par[7] = ((Integer)w_tip).toString();
                      // View column 0 holds brodok, the invoice number that identifies the invoice
                      // to edit.
                      par[8] = jt.getValueAt(yk,0).toString();
                      Fu05p01_1.main(par, f1);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));
                  }
                  else
                  {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj fakturu za ispravak"));
                  }
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }
          }
      });

      JB_nazad.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              try
              {
                  // Drops any earlier page bound first so conditions do not pile up. With fewer
                  // than 100 rows, getValueAt(99, 0) throws, the empty catch swallows it, and the
                  // page stays as it is.
                  int rpos = sql_where.indexOf(" and t1.brodok <= ");
                  if (rpos >= 0)
                  {
                      sql_where = sql_where.substring(0,rpos);
                  }
                  // next page starts at the last row of the current 100-row page
                  sql_where = sql_where + " and t1.brodok <= " + jt.getValueAt(99,0).toString().trim();
                  // Because the bound is "<=", the last row of the old page shows again as the
                  // first row of the new one; for example, a page ending at 4501 is followed by
                  // one starting at 4501.
                  pomrefresh();
              }
              catch(Exception e)
              {}

          }
      });

      JB_pocetak.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              try
              {
                  // Removing the page bound and reloading returns to the rows with the highest
                  // numbers that the other conditions still allow.
                  int rpos = sql_where.indexOf(" and t1.brodok <= ");
                  if (rpos >= 0)
                  {
                      sql_where = sql_where.substring(0,rpos);
                  }
                  pomrefresh();
              }
              catch(Exception e)
              {
                  e.printStackTrace();
              }
          }
      });

      JB_trazi.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              // par[6] is overwritten with the operator before the search window is opened, and
              // this frame is passed as its owner.
              String[] par = {"","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;
              par[6] = "Fu05p01_3";
              try
              {
                  par[6] = w_operater;
                  Fu05p01_3.main(par, f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              catch(Exception ep)
              {
                  ep.printStackTrace();
              }

          }
      });

      JB_stampa.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              // If no row is selected, yk is -1 and getValueAt throws inside the try below; the
              // exception is printed and nothing is printed.
              int yk = jt.getSelectedRow ();

              String[] par = {"","","","","","","","","","",""};
              par[0] = w_poduzece;
              par[1] = w_nivo;
              par[2] = w_skladiste;
              par[3] = w_trgovina;
              par[4] = w_godina;
              par[5] = w_status;
              // Here par[6] carries the program key that Autorizacija checks. It is replaced with
              // the operator only after the check passes.
              par[6] = "Fu06p05";
              if (Autorizacija.Autorizacija(par))
              {
                  try
                  {
                      par[6] = w_operater;
                      // Both par[7] and par[8] get the selected invoice number, so the print
                      // program receives a range of exactly that invoice.
                      par[7] = jt.getValueAt(yk,0).toString();
                      par[8] = jt.getValueAt(yk,0).toString();
                      // w_tip chooses the print program and the code in par[9]: 5 and any unlisted
                      // type go to Fu06p55 with "5" or "0", 2 goes to Fu06p041, and 7 and 6 both
                      // go to Fu06p011 with "700" or "600".
                      if(w_tip == 5)
                      {
                        par[9] = "5";
                        Fu06p55.main(par);
                      }
                      else
                      if(w_tip == 2)
                      {
                        par[9] = "2";
                        Fu06p041.main(par);
                      }
                      else
                      if(w_tip == 7)
                      {
                        par[9] = "700";
                        Fu06p011.main(par);
                      }
                      else
                      if(w_tip == 6)
                      {
                        par[9] = "600";
                        Fu06p011.main(par);
                      }
                      else
                      {
                        par[9] = "0";
                        Fu06p55.main(par);
                      }
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));

                  }
                  catch(Exception ep)
                  {
                      ep.printStackTrace();
                  }
              }
              else
              {
                  Fun.ErrDialog(f1, "Niste autorizirani");
              }
          }
      });
      JB_help.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              // Builds helpDirectory/Fu05p01.pdf from w_prghelp and hands it to Fun.run as a
              // one-element array.
              String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
          }
      });
      JB_izlaz.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent A)
          {
              try
              {
                  // dispose fires windowClosed, whose listener closes the connection.
                  setVisible(false);
                  dispose();
              }
              catch(Exception e){}
          }
      });

      // A single space keeps the label's height while it has no message; handlers reset it to red
      // and blank after a successful launch.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel p1 = new JPanel();
      p1.add(poruka, "Center");

      JPanel p = new JPanel();
      p.add(JB_nova,     "Center");
      // Only one extra entry button is added, chosen by w_tip; for example, w_tip 5 adds the
      // Obrtnici button, and types 1, 2, 6 and 7 each add their own.
      if(w_tip == 1)
      {
          p.add(JB_novaN,    "Center");
      }
      if(w_tip == 2)
      {
          p.add(JB_novaS,    "Center");
      }
      if(w_tip == 5)
      {
          p.add(JB_novaO,    "Center");
      }
      if(w_tip == 7)
      {
          p.add(JB_novaCer,    "Center");
      }
      if(w_tip == 6)
      {
          p.add(JB_novaOdm,    "Center");
      }
      p.add(JB_ispravak,"Center");
      p.add(JB_help,    "Center");
      p.add(JB_pocetak, "Center");
      p.add(JB_nazad,   "Center");
      p.add(JB_trazi,   "Center");
      p.add(JB_stampa,  "Center");
      p.add(JB_izlaz,   "Center");

      // The final regions are set here; the earlier CENTER add of the scroll pane is replaced by
      // NORTH.
      Container contentPane = getContentPane();
      contentPane.add(jsp, BorderLayout.NORTH);
      contentPane.add(p1, BorderLayout.CENTER);
      contentPane.add(p, BorderLayout.SOUTH);

      setContentPane(contentPane);
      Fun.center(this);
  }

  /**
   * Tints every cell of a row by that row's Status value. Because the background is set after the
   * superclass call, the tint also replaces the selection colour.
   */
  class ColorCellRenderer extends DefaultTableCellRenderer
  {
      public ColorCellRenderer()
      {
          super();
      }

      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
          Component pt = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
          // Status is model column 7. Its view index is looked up so the row is read correctly
          // even if the user has dragged the columns into a new order.
          String aut = table.getValueAt(row,table.convertColumnIndexToView(7)).toString();
          if (aut.compareTo("DA") == 0)
          {
              // A light green tint marks rows whose autom was above 0 ("DA"); all others get a
              // light red tint.
              super.setBackground(new Color(224,240,224));
          }
          else
          {
              super.setBackground(new Color(240,224,224));
          }

          return pt;
      }

  }



  class DateRenderer extends ColorCellRenderer
  {
      /**
       * Extends the tinting renderer so date columns share the row colour while showing
       * dd.MM.yyyy.
       */
      DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
      public DateRenderer()
      {
          super();
      }

      @Override
      public void setValue(Object value)
      {
          if (formatter==null)
          {
              formatter = DateFormat.getDateInstance();
              setHorizontalAlignment(RIGHT);
          }
          // The value must be a Date (or null, shown as empty text); getFileStats always stores
          // Date objects in these columns.
          setText((value == null) ? "" : formatter.format(value));
          setHorizontalAlignment(RIGHT);
      }
  }


  public Vector getFileStats()
  {
      try
      {
          // Fixed filters are company, unit (oj from w_trgovina), year, header rows only and the
          // brodok range, joined to tpartner on company and partner code. sql_where and sql_filter
          // follow, then a descending order capped at 100 rows.
          String sql = "select  " +
                       "                    t1.brodok    ,  "+
                       "                    t1.datum     ,  "+
                       "                    t1.dvo       ,  "+
                       "                    t1.sifpart   ,  "+
                       "                    t2.nazpart1  ,  "+
                       "                    t2.nazpart2  ,  "+
                       "                    t1.rj        ,  "+
                       "                    t1.komentar  ,  "+
                       "                    t1.autom     ,  "+
                       "                    t1.brojobj      "+
                       "     from tracun t1, tpartner t2 "+
                       " where t1.poduzece   = " + w_poduzece+
                       "   and   t1.oj       = " + w_trgovina +
                       "   and   t1.godina   = " + w_godina +
                       "   and   t1.redbr    = 1 "+
                       "   and   t1.brodok   between " + w_od +
                       " and " + w_do +
                       "   and   t1.poduzece = t2.poduzece" +
                       "   and   t1.sifpart  = t2.sifpart" +
                        sql_where +
                        sql_filter+
                       " order by brodok desc limit 100";
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          Vector results = new Vector();
          Vector red = null;
          // The loop stops at 100 rows or at the end of the result set, whichever comes first; an
          // empty result returns an empty vector.
          wbrojac = 100;
          int i = 0;
          for(i = 0;i < wbrojac;i++)
          {
              if(rs.next())
              {
                  // w_prvi is taken from the first row only, while w_zadnji is overwritten on
                  // every row and ends as the last one read.
                  if (i == 0) w_prvi = rs.getString("brodok");
                  w_zadnji = rs.getString("brodok");
                  red = new Vector();
                  red.add(new Long(Fun.myGetLong(rs, "brodok")));
                  Date datfak = Fun.myGetDate  (rs, "datum");
                  red.add(datfak);
                  // The invoice date is copied into a separate Date so the due-date arithmetic
                  // does not touch the value stored in column 1. The due date is the invoice date
                  // plus dvo days.
                  Date datdvo = new Date();
                  datdvo.setTime(datfak.getTime());
                  Fun.dateAddDays(datdvo, Fun.myGetInt(rs  , "dvo"));
                  red.add(datdvo);
                  red.add(new Long(Fun.myGetLong(rs, "sifpart")));
                  // The two partner name parts are trimmed and joined with no separator between
                  // them.
                  red.add(Fun.myGetString(rs, "nazpart1").trim()+
                          Fun.myGetString(rs, "nazpart2").trim());

                  red.add(Fun.myGetString(rs, "rj"));
                  red.add(Fun.myGetString(rs, "komentar").trim());
                  // autom is turned into the text "DA" or "NE", which ColorCellRenderer compares
                  // to choose the row tint.
                  int autom = Fun.myGetInt(rs, "autom");
                  if (autom > 0)
                  {
                      red.add("DA");
                  }
                  else
                  {
                      red.add("NE");
                  }
                  red.add(Fun.myGetString(rs, "brojobj").trim());

                  results.add(red);
              }
              else
              {
                  break;
              }
          }
          rs.close();
          stmt_read.close();
          return results;
      }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          // Any failure, including a null connection, returns null instead of a row vector.
          return null;
      }
  }

  private boolean read_chk()
  {
      try
      {
          // Reads tchk rows for this company and program key, ordered by redni; only the first
          // row's status is used.
          String sql =  "select status from tchk where  poduzece     = " + w_poduzece +
                        " and program  = '" + w_prghelp + "' " +
                        " order by redni ";
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          // With no matching row, w_bez_mape keeps its initial 0 and the normal list is shown.
          if (rs.next())
          {

              w_bez_mape        = Fun.myGetInt(rs,"status");
          }
          rs.close();
          stmt_read.close();
      }
      catch (Exception sqle)
      {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
      // Always returns true; errors are only printed, and the caller ignores the result.
      return true;
  }

  private void set_table_property()
  {
      // The multi-line header renderer lets the "\n" in the column names break headers onto two
      // lines.
      Font pomfont    = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enumeration = jt.getColumnModel().getColumns();
      while (enumeration.hasMoreElements())
      {
          ((TableColumn)enumeration.nextElement()).setHeaderRenderer(
          h_renderer);
      }
      // Preferred widths count because auto-resize is off; column indexes follow the order of
      // vnames.
      jt.getColumnModel().getColumn(0).setPreferredWidth(60);
      jt.getColumnModel().getColumn(1).setPreferredWidth(80);
      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
      jt.getColumnModel().getColumn(3).setPreferredWidth(60);
      jt.getColumnModel().getColumn(4).setPreferredWidth(200);
      jt.getColumnModel().getColumn(5).setPreferredWidth(40);
      jt.getColumnModel().getColumn(6).setPreferredWidth(200);
      jt.getColumnModel().getColumn(7).setPreferredWidth(50);
      jt.getColumnModel().getColumn(8).setPreferredWidth(50);

      // Three separate tinting renderers, each with its own alignment, are reused across columns.
      ColorCellRenderer renderer_right = new ColorCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      ColorCellRenderer renderer_left  = new ColorCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
      ColorCellRenderer renderer_center  = new ColorCellRenderer();
      renderer_center.setHorizontalAlignment(SwingConstants.CENTER);

      TableColumn namecol0  = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
      TableColumn namecol1  = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(new DateRenderer());
      TableColumn namecol2  = jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(new DateRenderer());
      TableColumn namecol3  = jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);
      TableColumn namecol4  = jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_left);
      TableColumn namecol5  = jt.getColumnModel().getColumn(5);
      namecol5.setCellRenderer(renderer_right);
      TableColumn namecol6  = jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(renderer_left);
      TableColumn namecol7  = jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(renderer_left);
      TableColumn namecol8  = jt.getColumnModel().getColumn(8);
      namecol8.setCellRenderer(renderer_left);
      // A page with exactly one row gets that row pre-selected, so correction and print can act on
      // it without a click.
      if (jt.getModel().getRowCount() == 1)
      {
          jt.getSelectionModel().setSelectionInterval(0,0);
      }
  }

  /**
   * Re-runs the query with the current sql_where and sql_filter, installs the rows in _model and
   * reapplies the styling that setModel discards.
   */
  public void pomrefresh()
  {
      Vector refresh = getFileStats();
      _model.setDataVector(refresh,vnames);
      jt.setModel(_model);
      set_table_property();
  }

  /**
   * Errors from the constructor, such as missing or non-numeric args, are caught and printed, and
   * no frame is shown.
   */
  public static void main(String[] args)
  {
    try
    {
      Fu05p01 tf = new Fu05p01(args);
      tf.setVisible(true);
    }
    catch(Exception e)
    {
        e.printStackTrace();
        System.out.println("Error in main");
    }
  }
}
