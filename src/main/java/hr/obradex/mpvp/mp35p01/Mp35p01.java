/*
 * Shows, in a Swing window, up to 3000 rows joined from the tables tpluret and tartikli for one
 * w_poduzece, w_trgovina and w_godina, sorted by sifkasa, z and brrac descending. main copies
 * seven arguments into shared static fields, reads settings through IniXml, opens the JDBC
 * connection and builds the frame. The constructor creates a 3000-row table, and pomrefresh later
 * fills that table in place. Paging and filtering go through two static strings, sql_where and
 * sql_filter, which are appended to the same query text in pomrefresh and in the print action, so
 * the buttons change these strings and then call pomrefresh. The connection in con is closed by
 * the window listener that main adds.
 */
package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Mp35p01 extends MyJFrame {

  /**
   * Base name that the help button joins with helpDirectory and ".pdf" to form the path it passes
   * to Fun.run.
   */
  public  static String  w_prghelp="Mp35p01"; 
  /**
   * Settings read from IniXml.opcije, each defaulting to "N/A" when its key is missing; of these,
   * only helpDirectory and the db values are used in this class.
   */
  public  static String helpDirectory="", databaseDirectory="", sNameOfPdf="";
  public  static String acrobatpath="", pdfDirectory="", dbDriver="";
  public  static String dbUrl="",dbUser="",dbPassword="";
  /**
   * Single connection shared by every query in the class and closed by the window listener added
   * in main.
   */
  public  static Connection con;
  /**
   * Row cap, set to 3000 before each fill so the array from getFileStats and the loop in
   * pomrefresh cover the same rows.
   */
  public  static int wbrojac=0;
  /**
   * Status line under the table; it is created near the end of the constructor, and the button
   * listeners that write to it only run after that.
   */
  protected static JLabel poruka;

  /**
   * sql_where holds the paging condition set by the buttons and sql_filter the trimmed text of
   * w_filter; both are pasted verbatim after the join condition, so each must be empty or start
   * with " and ".
   */
  public  static String sql_where="", sql_filter="";
  /**
   * Keys copied from main's args 0 to 6; w_poduzece, w_trgovina and w_godina go unquoted into the
   * SQL, so they must be valid number literals, while the others are only forwarded in par arrays.
   */
  public  static String w_poduzece="0",w_nivo="0",w_skladiste="0",w_trgovina="0",w_godina="0",w_status="0",w_operater="";
  /**
   * sifart of the first and last rows loaded by the most recent fill.
   */
  public  static String w_prvi="",w_zadnji="";

  public static JComponent p_artikal;
  /**
   * Fields handed to Mp35p01_1.main by the search button; pomrefresh reads w_filter's text and the
   * print button reads w_naziv's.
   */
  public static JFormattedTextField w_filter, w_naziv;
   
  JFrame f1;

 /**
  * Held statically so the static pomrefresh can write into it; it exists only after the
  * constructor has run, so pomrefresh must not be called before then.
  */
 static JTable jt;
  
 /**
  * Repeats main's settings load and connection, then builds the table from getFileStats, the
  * buttons and the message line.
  */
 public Mp35p01(String[] args) {
    super.setTitle("Kontrolne trake");
    setLocation(110, 100);
    setSize(800, 560);
    Fun.center(this);

      // A failure here is only printed; the reads below still run.
      try { IniXml.IniXml();
      } catch (Exception ep) {ep.printStackTrace();}   
      helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");      
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");      
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");      
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");      
      dbDriver=IniXml.opcije.get("dbDriver", "N/A");
      dbUrl=IniXml.opcije.get("dbUrl", "N/A");
      dbUser=IniXml.opcije.get("dbUser", "N/A");
      dbPassword=IniXml.opcije.get("dbPassword", "N/A");
      // Both fields start with an empty string, so getText() returns "" and sql_filter stays empty
      // until something changes their text.
      w_filter=new JFormattedTextField();w_filter.setValue(new String(""));
      w_naziv=new JFormattedTextField() ;w_naziv.setValue(new String(""));
   
    try
    {
	String databaseDriverName = dbDriver;
        // On failure, con keeps whatever value it already had, such as the connection opened in
        // main.
        Class.forName(databaseDriverName).newInstance(); 
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword );
    }
    catch (Exception sqle)
    {	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
    }

    addWindowListener( new WindowAdapter()
      {
	public void windowClosing( WindowEvent e )
	{
	}
      }
    );
 
      // getFileStats returns a 3000 by 10 array of nulls, which fixes the table's row count;
      // pomrefresh later overwrites these cells and never adds rows.
      Object stats[][] = getFileStats(args);

      jt=new JTable(stats, titles);
      DecimalFormat f_iznos= new DecimalFormat("##,###,##0.00");
      jt = new JTable(stats, titles);
      // With auto-resize off, the preferred widths below are kept as set; they sum to 810 pixels,
      // a little wider than the 800-pixel frame, so the scroll pane can scroll sideways.
      jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false);
      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp,BorderLayout.CENTER);
      getContentPane().setBounds(75,90,800,800);

      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);

      // One header renderer instance is shared by every column; pomrefresh installs a fresh one
      // after each fill.
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements())
      {
	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }

      // Widths are in pixels, in the column order of titles.
      jt.getColumnModel().getColumn(0).setPreferredWidth(50);
      jt.getColumnModel().getColumn(1).setPreferredWidth(40);
      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
      jt.getColumnModel().getColumn(3).setPreferredWidth(40);
      jt.getColumnModel().getColumn(4).setPreferredWidth(90);
      jt.getColumnModel().getColumn(5).setPreferredWidth(200);
      jt.getColumnModel().getColumn(6).setPreferredWidth(70);
      jt.getColumnModel().getColumn(7).setPreferredWidth(70);
      jt.getColumnModel().getColumn(8).setPreferredWidth(120);
      jt.getColumnModel().getColumn(9).setPreferredWidth(50);

      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

      // Columns 0 to 4, 8 and 9 hold strings and are aligned right, column 5 keeps the default
      // renderer, and columns 6 and 7 hold Double values that DecimalRenderer formats.
      TableColumn namecol0 = (TableColumn) jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
      TableColumn namecol1 = (TableColumn) jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);
      TableColumn namecol2 = (TableColumn) jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);
      TableColumn namecol3 = (TableColumn) jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);
      TableColumn namecol4 = (TableColumn) jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);
      TableColumn namecol6 = (TableColumn) jt.getColumnModel().getColumn(6);
      // With the pattern "##,###,##0.00", 1234.5 shows as 1,234.50 in an English locale, and 0.0
      // shows as 0.00.
      namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
      TableColumn namecol7 = (TableColumn) jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(new DecimalRenderer(f_iznos));
      TableColumn namecol8 = (TableColumn) jt.getColumnModel().getColumn(8);
      namecol8.setCellRenderer(renderer_right);
      TableColumn namecol9 = (TableColumn) jt.getColumnModel().getColumn(9);
      namecol9.setCellRenderer(renderer_right);

    // Convert turns marker characters into letters, so "Po~etak" becomes the label with č in place
    // of ~.
    JButton JB_help    = new JButton(Convert("Pomo}"));    
          JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_pocetak = new JButton(Convert("Po~etak"));  
    JButton JB_nazad   = new JButton(Convert("Nazad"));     
    JButton JB_trazi   = new JButton(Convert("Tra`i"));     
        JB_trazi.setMnemonic(KeyEvent.VK_T);    
    JButton JB_stampa   = new JButton(Convert("[tampa"));     
        JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_999999 = new JButton(Convert("999999"));  

    JB_nazad.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
		try {
			// Scans up from the bottom for the last row whose columns 0, 1 and 3 are not blank,
			// skipping the padding rows that pomrefresh fills with spaces.
			int r=jt.getRowCount()-1;
			while (r>=0 && (prazno(jt.getValueAt(r, 0)) || prazno(jt.getValueAt(r, 1)) || prazno(jt.getValueAt(r, 3)))) r--;
			// With no filled row there is nothing to continue from, so sql_where stays as it was
			// and no query runs.
			if (r<0) return;
			String k=jt.getValueAt(r, 0).toString().trim();
			String z=jt.getValueAt(r, 1).toString().trim();
			String b=jt.getValueAt(r, 3).toString().trim();
			// Selects rows at or after the last shown row in the descending sort. For example,
			// k=3, z=120 and b=45 keep rows with sifkasa below 3, or sifkasa 3 with z below 120,
			// or sifkasa 3 and z 120 with brrac up to 45. The last row of this page therefore
			// returns as the first row of the next page.
			sql_where=" and (t1.sifkasa < "+k+" or (t1.sifkasa = "+k+
			          " and (t1.z < "+z+" or (t1.z = "+z+" and t1.brrac <= "+b+"))))";
			// Reruns the query with the new condition and rewrites the same 3000 rows.
			pomrefresh();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    });
    JB_pocetak.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
		try {
			// A blank condition removes the paging bound, so the query starts again from the top
			// of the descending order.
			sql_where="  ";
        pomrefresh();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    });
    JB_trazi.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
        	      // Slots 0 to 5 copy the shared keys, and slot 6 ends up holding w_operater when
        	      // the call is made.
        	      String par[]={"","","","","","","","",""};
	              par[0]=w_poduzece;
	              par[1]=w_nivo;
	              par[2]=w_skladiste;
	              par[3]=w_trgovina;
	              par[4]=w_godina;
	              par[5]=w_status;
                par[6]="Mp35p01_3";
                try {
                  par[6]=w_operater;
		              // Passes the shared w_filter and w_naziv objects themselves, so any text
		              // placed in them is what pomrefresh and the print action read later.
		              Mp35p01_1.main(w_filter,par,w_naziv);
		              poruka.setForeground(Color.red);
			            poruka.setText(Convert(""));
		            } catch(Exception ep) {
			            ep.printStackTrace();
		            }
        	}
    });
    JB_999999.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
	              // Equals -1 when no row is selected, which the else branch reports.
	              int yk=jt.getSelectedRow();
        	      String par[]={"","","","","","","","","","","","","","","",""};
	              par[0]=w_poduzece;
	              par[1]=w_nivo;
	              par[2]=w_skladiste;
	              par[3]=w_trgovina;
	              par[4]=w_godina;
	              par[5]=w_status;
                par[6]="Mp35p01_3";
                if(yk>-1)
                {
                  try {
                    par[6]=w_operater;
                    // par[7] gets the text of column 8; the later slots stay empty.
                    par[7]=jt.getValueAt(yk, 8).toString();//plu
                    // Column 4 of a padding row holds spaces, so parseInt throws and the catch
                    // only prints the stack trace, leaving poruka unchanged.
                    int pom=Integer.parseInt(jt.getValueAt(yk, 4).toString());
                    // Only a row whose column 4 parses to 999999 goes on to Mp35p01_999999; any
                    // other row only gets the red message.
                    if (pom==999999)
                    {
		                  Mp35p01_999999.main(par);
		                  poruka.setForeground(Color.red);
			                poruka.setText(Convert(""));
                    }else{
		                  poruka.setForeground(Color.red);
			                poruka.setText(Fun.Convert("Može se ispravljati samo artikal 999999 !!!"));
                    }
		              } catch(Exception ep) {
			              ep.printStackTrace();
		              }
                }else{
		              poruka.setForeground(Color.red);
			            poruka.setText(Fun.Convert("Selektiraj stavku ta ispravak !!!"));
                }
        	}
    });
    JB_stampa.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
                  String par[]={"","","","","","","","",""};
                  par[0]=w_poduzece;
                  par[1]=w_nivo;
                  par[2]=w_skladiste;
                  par[3]=w_trgovina;
                  par[4]=w_godina;
                  par[5]=w_status;
                  par[6]="Mp35p01_40";
                  try {
                    par[6]=w_operater;
                    // Same query text that pomrefresh builds, using the current sql_where and
                    // sql_filter; sql_filter is refreshed only in pomrefresh, so text typed into
                    // w_filter since the last fill is not included.
                    par[7]="select                       "+
                               "t1.poduzece      "+
                               ",       t1.siftrg        "+
                               ",       t1.godina        "+
                               ",       t1.plu           "+
                               ",       t1.sifart        "+
                               ",       t1.kolicina      "+
                               ",       t1.vrijednost    "+
                               ",       t1.datz          "+
                               ",       t1.z             "+
                               ",       t1.oper          "+
                               ",       t1.sifkasa       "+
                               ",       t1.sifplac       "+
                               ",       t1.brrac         "+
                               ",       t1.sysdat        "+
                               ",       t1.status        "+
                               ",       t1.trgok         "+
                               ",       t2.nazart        "+
                            "from tpluret t1, tartikli t2      " +
                          "where   t1.poduzece = "+w_poduzece+
                            "   and   t2.poduzece = "+w_poduzece+
                            "   and   t1.siftrg   = "+w_trgovina+
                            "   and   t1.godina   = "+w_godina+
                            "   and   t2.sifart   = t1.sifart "+
                            sql_where+sql_filter+
                            " order by poduzece,siftrg,godina,sifkasa desc ,z desc ,brrac desc ";  
                    // par[8] carries w_naziv's current text.
                    par[8]=w_naziv.getText();
                    Mp35p01_40 myprg =new Mp35p01_40(par);
                    try {
                      myprg.wait(100);
                    } catch (Exception e) {}
		                poruka.setForeground(Color.red);
			              poruka.setText(Convert(""));
                  } catch(Exception ep) {
                    ep.printStackTrace();
                  }
                }
    });
    JB_help.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
          // The path is helpDirectory, a slash, w_prghelp and ".pdf", which gives
          // "N/A/Mp35p01.pdf" when the setting is missing.
          String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
          try {
            Fun.run(ppp);
          } catch (Exception e) {
            e.printStackTrace();
          }
	}
    });

    // The label starts with one space so that its height is reserved before any message is shown.
    poruka    = new JLabel(" ");poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel p1 = new JPanel();p1.add(poruka,BorderLayout.CENTER);
    JPanel p  = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraints, so the buttons appear left
    // to right in this order.
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_pocetak,BorderLayout.CENTER);
    p.add(JB_nazad,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_999999,BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // jsp was already added at CENTER; adding it again moves it to NORTH and leaves CENTER for the
    // message panel p1.
    contentPane.add(jsp,BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);
 
    addWindowListener( new WindowAdapter()
      {
	public void windowClosing( WindowEvent e )
	{
	  }
      }
    );
  }

  /**
   * This field initializer runs before the constructor body, so titles is ready when the table is
   * built; its ten entries set the column count that the width and renderer code relies on.
   */
  String[] titles = {  Convert("Kasa"), Convert(" Z "), Convert("Datum"), Convert("Rac."), 
                       Convert("Artikal"), Convert("Naziv artikla"), Convert("Koli~ina"), Convert("Vrijednost"),
                       Convert("PLU      "),Convert("Oper.     ")};


static DefaultTableModel _model = new DefaultTableModel ();

/**
 * Formats a value with the pattern dd.MM.yyyy and aligns it right, showing an empty string for
 * null; as with DateFormat.format, the value must be a Date or a Number.
 */
static class DateRenderer extends DefaultTableCellRenderer {
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() { }

    public void setValue(Object value) {
	if (formatter==null) {
	  formatter=DateFormat.getDateInstance();
	  setHorizontalAlignment( SwingConstants.RIGHT );
	}
	setText((value==null) ? "" : formatter.format(value));
	setHorizontalAlignment( SwingConstants.RIGHT );
    }
  }

  /**
   * Sets wbrojac to 3000 and returns a 3000 by 10 array whose cells are all null; the constructor
   * uses it to size the table.
   */
  public Object[][] getFileStats(String[] args) {
    try {

      		    wbrojac=3000;
                    Object results[][] = new Object[wbrojac][10];
                    int i=0,iii=1;
                    if (iii==1) return results;

                    String sql="select                       "+
                               "t1.poduzece      "+
                               ",       t1.siftrg        "+
                               ",       t1.godina        "+
                               ",       t1.plu           "+
                               ",       t1.sifart        "+
                               ",       t1.kolicina      "+
                               ",       t1.vrijednost    "+
                               ",       t1.datz          "+
                               ",       t1.z             "+
                               ",       t1.oper          "+
                               ",       t1.sifkasa       "+
                               ",       t1.sifplac       "+
                               ",       t1.brrac         "+
                               ",       t1.sysdat        "+
                               ",       t1.status        "+
                               ",       t1.trgok         "+
                               ",       t2.nazart        "+
                            "from tpluret t1, tartikli t2      " +
                          "where   t1.poduzece = "+w_poduzece+
                            "   and   t2.poduzece = "+w_poduzece+
                            "   and   t1.siftrg   = "+w_trgovina+
                            "   and   t1.godina   = "+w_godina+
                            "   and   t2.sifart   = t1.sifart "+
                            sql_where+sql_filter+
                            " order by poduzece,siftrg,godina,sifkasa desc ,z desc ,brrac desc "; 
                    Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql); 
                for (i=0; i<wbrojac; i++)
                {   if(!rs.next()) break;
                    if (i==0) w_prvi=rs.getString("sifart");
                    w_zadnji=rs.getString("sifart");
                    results[i][0]=rs.getString("sifkasa");
                    results[i][1]=rs.getString("z");
                    //datum
                    try {String ddd=rs.getString("datz");
                         String dday=ddd.substring(8) ;
                         String dmonth=ddd.substring(5,7);
                         String dyear=ddd.substring(0,4);
                         String novi_datum=dday+"-"+dmonth+"-"+dyear;
                        results[i][2]=novi_datum;
                    }catch (Exception sqlf) {results[i][2]= "  .  .    ";}
                    
                    results[i][3]=rs.getString("brrac");
                    results[i][4]=rs.getString("sifart");
                    // naziv artikla
                    try {results[i][5]=rs.getString("nazart.trim().substr(0,35)");
                    }catch (Exception sqlf) {results[i][5]= rs.getString("nazart");}
                    results[i][6]=new Double(rs.getString("kolicina"));
                    results[i][7]=new Double(rs.getString("vrijednost"));
                    
                    
                    results[i][8]=rs.getString("plu");
                    results[i][9]=rs.getString("oper");
                 }
                 rs.close();
                 stmt_read.close();
        return results;
    }
    catch (Exception sqle)
    {	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
    }
    return null;
  }

  /**
   * Reads column zo of trgok for the shared keys and the given redbr and returns it as an int.
   * When no row matches, it sets a red message and returns 0. A failed query or a non-numeric zo
   * is only printed, and 0 is returned as well.
   */
  public int citaj_status(String redbr)
  {
     int w_zo=0;
      try
      {
            // redbr is appended unquoted, so it must be a numeric literal.
            String sql="select                      "+
                            "t1.zo           "+
                 "from trgok t1       "+
                "where   t1.poduzece = "+w_poduzece+
                   "   and   t1.godina   = "+w_godina+
                   "   and   t1.siftrg   = "+w_trgovina+
                   "   and   t1.redbr    = "+redbr;
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql); 
          if (rs.next())
          {   w_zo=Integer.parseInt(rs.getString("zo"));    
          }
          else {
		poruka.setForeground(Color.red);
		poruka.setText(Convert("Desila se neka te{ka gre{kaaaaaa!!!!!"));
                w_zo=0;
          }
          rs.close();
          stmt_read.close();
      }
       catch (Exception sqle)
      {	sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }        
      return w_zo;
    }

    /**
     * True for null, or for a value whose text is empty after trimming, such as the "    " padding
     * that pomrefresh writes.
     */
    private static boolean prazno(Object o) {
      return o==null || o.toString().trim().equals("");
    }

    /**
     * Finds the first marker in the check order, splits the string at its first occurrence and
     * converts both halves recursively, with the letter placed between them. For example, "Tra`i"
     * contains no earlier marker, so it splits at '`' into "Tra" and "i" and returns "Traži". Any
     * exception, such as one from a null input, gives "".
     */
    private static String Convert(String wstr) {
     try {   
      int pos=wstr.indexOf('~');String c="\u010d";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      pos=wstr.indexOf('^');c="\u010c";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      pos=wstr.indexOf('{');c="\u0161";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      pos=wstr.indexOf('[');c="\u0160";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      pos=wstr.indexOf('}');c="\u0107";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      pos=wstr.indexOf(']');c="\u0106";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      pos=wstr.indexOf('`');c="\u017e";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      pos=wstr.indexOf('@');c="\u017d";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      pos=wstr.indexOf('|');c="\u0111";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      // Backslash is the last marker checked, so a string with none of the markers comes back
      // unchanged.
      pos=wstr.indexOf('\\');c="\u0110";
      if(pos!=-1) return Convert(wstr.substring(0,pos))+c+Convert(wstr.substring(pos+1));
      else return wstr;   
     }catch (Exception e) {return "";}
    }

    /**
     * Rebuilds the page from sql_where and the current w_filter text and writes the results
     * straight into the first 3000 rows of jt, then reinstalls the widths and renderers. jt must
     * already have at least that many rows, because setValueAt on a missing row throws and the
     * catch would leave the table half filled.
     */
    public static void  pomrefresh()
        {
          DecimalFormat f_iznos= new DecimalFormat("##,###,##0.00");
          // The filter text is taken verbatim, so it must be empty or a condition that starts with
          // " and ".
          sql_filter=w_filter.getText().trim();
          try
          {    int i=0;
             String sql="select                       "+
                               "t1.poduzece      "+
                               ",       t1.siftrg        "+
                               ",       t1.godina        "+
                               ",       t1.plu           "+
                               ",       t1.sifart        "+
                               ",       t1.kolicina      "+
                               ",       t1.vrijednost    "+
                               ",       t1.datz          "+
                               ",       t1.z             "+
                               ",       t1.oper          "+
                               ",       t1.sifkasa       "+
                               ",       t1.sifplac       "+
                               ",       t1.brrac         "+
                               ",       t1.sysdat        "+
                               ",       t1.status        "+
                               ",       t1.trgok         "+
                               ",       t2.nazart        "+
                            "from tpluret t1, tartikli t2      " +
                          "where   t1.poduzece = "+w_poduzece+
                            "   and   t2.poduzece = "+w_poduzece+
                            "   and   t1.siftrg   = "+w_trgovina+
                            "   and   t1.godina   = "+w_godina+
                            "   and   t2.sifart   = t1.sifart "+
                            sql_where+sql_filter+
                            " order by poduzece,siftrg,godina,sifkasa desc ,z desc ,brrac desc "; 
                  // Fun.MyDebug receives the full query text prefixed with "---".
                  Fun.MyDebug("---"+sql);
              Statement stmt_read = con.createStatement();
              ResultSet rs = stmt_read.executeQuery(sql); 
              // The loop always visits all 3000 rows, so rows past the end of the result are
              // cleared rather than left from the previous page.
              wbrojac=3000;
              for (i=0; i<wbrojac;i++)
              {
                if(!rs.next()) 
                {
                    // Padding rows get spaces in the text columns and 0.0 in the two numeric
                    // columns, because DecimalRenderer casts its value to Double.
                    jt.setValueAt("    ",i, 0);
                    jt.setValueAt("    ",i, 1);
                    jt.setValueAt("    ",i, 2);
                    jt.setValueAt("    ",i, 3);
                    jt.setValueAt("    ",i, 4);
                    jt.setValueAt("    ",i, 5);
                    jt.setValueAt(new Double(0.00),i, 6);
                    jt.setValueAt(new Double(0.00),i, 7);
                    jt.setValueAt("    ",i, 8);
                    jt.setValueAt("    ",i, 9);
                }
                else
                {
                    // Records the sifart of the first loaded row and of the latest loaded row.
                    if (i==0) w_prvi=rs.getString("sifart");
                    w_zadnji=rs.getString("sifart");
                    jt.setValueAt(rs.getString("sifkasa"), i, 0);
                    jt.setValueAt(rs.getString("z"),i, 1);
                    //datum
                    try {String ddd=rs.getString("datz");
                         String dday=ddd.substring(8) ;
                         String dmonth=ddd.substring(5,7);
                         String dyear=ddd.substring(0,4);
                         String novi_datum=dday+"-"+dmonth+"-"+dyear;
                        jt.setValueAt(novi_datum,i, 2);
                    }catch (Exception sqlf) {jt.setValueAt("  .  .    ", i, 2);}
                    
                    jt.setValueAt(rs.getString("brrac"),i, 3);
                    jt.setValueAt(rs.getString("sifart"),i, 4);
                    // naziv artikla
                    try {jt.setValueAt( rs.getString("nazart.trim().substr(0,35)"),i, 5);
                    }catch (Exception sqlf) {jt.setValueAt( rs.getString("nazart"),i, 5);}
                    // kolicina and vrijednost are parsed as Double; a null or non-numeric value
                    // throws into the outer catch, which stops the fill at that row.
                    jt.setValueAt(new Double(rs.getString("kolicina")),i, 6);
                    jt.setValueAt(new Double(rs.getString("vrijednost")),i, 7);
                    jt.setValueAt(rs.getString("plu"),i, 8);
                    jt.setValueAt(rs.getString("oper"),i, 9);
                }
              }
         rs.close();
         stmt_read.close();
         }catch (Exception sqle)
         {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
          }
      // Sets the header renderer, widths and cell renderers to the same values that the
      // constructor set.
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements())
      {
	((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
      }

      jt.getColumnModel().getColumn(0).setPreferredWidth(50);
      jt.getColumnModel().getColumn(1).setPreferredWidth(40);
      jt.getColumnModel().getColumn(2).setPreferredWidth(80);
      jt.getColumnModel().getColumn(3).setPreferredWidth(40);
      jt.getColumnModel().getColumn(4).setPreferredWidth(90);
      jt.getColumnModel().getColumn(5).setPreferredWidth(200);
      jt.getColumnModel().getColumn(6).setPreferredWidth(70);
      jt.getColumnModel().getColumn(7).setPreferredWidth(70);
      jt.getColumnModel().getColumn(8).setPreferredWidth(120);
      jt.getColumnModel().getColumn(9).setPreferredWidth(50);

      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

      DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
      renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);

      TableColumn namecol0 = (TableColumn) jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
      TableColumn namecol1 = (TableColumn) jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_right);
      TableColumn namecol2 = (TableColumn) jt.getColumnModel().getColumn(2);
      namecol2.setCellRenderer(renderer_right);
      TableColumn namecol3 = (TableColumn) jt.getColumnModel().getColumn(3);
      namecol3.setCellRenderer(renderer_right);
      TableColumn namecol4 = (TableColumn) jt.getColumnModel().getColumn(4);
      namecol4.setCellRenderer(renderer_right);
      TableColumn namecol6 = (TableColumn) jt.getColumnModel().getColumn(6);
      namecol6.setCellRenderer(new DecimalRenderer(f_iznos));
      TableColumn namecol7 = (TableColumn) jt.getColumnModel().getColumn(7);
      namecol7.setCellRenderer(new DecimalRenderer(f_iznos));
      TableColumn namecol8 = (TableColumn) jt.getColumnModel().getColumn(8);
      namecol8.setCellRenderer(renderer_right);
      TableColumn namecol9 = (TableColumn) jt.getColumnModel().getColumn(9);
      namecol9.setCellRenderer(renderer_right);
 	}

  /**
   * Right-aligned renderer that formats Double values with its DecimalFormat; null shows as empty
   * and any non-Double value throws ClassCastException, which is why padding rows hold 0.0 instead
   * of text.
   */
  static class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    /**
     * Pattern form of the constructor, which builds the DecimalFormat itself.
     */
    DecimalRenderer(String pattern) { this(new DecimalFormat(pattern)); }
    DecimalRenderer(DecimalFormat formatter) {
          this.formatter = formatter;
	  setHorizontalAlignment( SwingConstants.RIGHT );
    }
    public void setValue(Object value) {
	setText((value==null) ? "" : formatter.format(((Double)value).doubleValue()));
    }
  }



  /**
   * Needs at least seven arguments, in the order w_poduzece, w_nivo, w_skladiste, w_trgovina,
   * w_godina, w_status, w_operater. They are copied before the try, so with fewer arguments main
   * throws ArrayIndexOutOfBoundsException without building the frame.
   */
  public static void main(String[] args) {
     w_poduzece=args[0];
     w_nivo=args[1];
     w_skladiste=args[2];
     w_trgovina=args[3];
     w_godina=args[4];
     w_status=args[5];
     w_operater=args[6];
      try
      {   try {  IniXml.IniXml();
          } catch (Exception ep) {ep.printStackTrace();}   
          helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");      
          databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");      
          pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");      
          acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");      
          dbDriver=IniXml.opcije.get("dbDriver", "N/A");
          dbUrl=IniXml.opcije.get("dbUrl", "N/A");
          dbUser=IniXml.opcije.get("dbUser", "N/A");
          dbPassword=IniXml.opcije.get("dbPassword", "N/A");
        
        try
        {
         	String databaseDriverName = dbDriver;
              // A failure is only printed, and the frame is still built.
              Class.forName(databaseDriverName).newInstance(); 
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword );
        }
        catch (Exception sqle)
        {	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        }
    
         // The constructor calls getFileStats but never pomrefresh, so the table opens with empty
         // cells until a button triggers a fill.
         Mp35p01 tf = new Mp35p01(args);           
	 // Closes con when the window is closing; the closing listeners added in the constructor do
	 // nothing.
	 tf.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                    try {
                          con.close();
                    }
                    catch (Exception sqle)
                    {   sqle.printStackTrace();
                	System.out.println(sqle.getMessage());
                    }
                }
	});
	  tf.setVisible(true);
      }
          catch(Exception e) { e.printStackTrace(); System.out.println("Error in main");}

  }
}
