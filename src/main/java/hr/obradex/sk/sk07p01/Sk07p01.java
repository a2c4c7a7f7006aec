/*
 * Shows a company's interest rates in a table and opens the child windows that add, edit, delete,
 * print or search them. main copies the seven command-line values into the static context fields,
 * reads settings through IniXml and opens the shared static JDBC connection before it builds the
 * frame. getFileStats and Sk07p01_refresh read these static fields (w_poduzece, sql_where, con),
 * so the frame and its child windows can refresh the table through the static methods without a
 * reference to it. Each action button first passes the context and the child program's name to
 * Autorizacija, and shows Greska when access is refused.
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Sk07p01 extends MyJFrame {

	/**
	 * Base file name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public static String w_prghelp="Sk07p01";

	public static String helpDirectory = "";
	public static String databaseDirectory ="";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	/**
	 * Filled only by main from the IniXml options, defaulting to "N/A" when an option is missing.
	 */
	public static String dbDriver ="";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
		
	public static Connection con;
	/**
	 * Row cap set by getFileStats from the count query before each read.
	 */
	public static int wbrojac=0;
	protected static JLabel poruka;
	
	/**
	 * Inserted as-is between the company filter and "order by 1,3", so it must be a where-clause
	 * continuation with spaces around it; the default single space leaves the query unchanged.
	 */
	public static String sql_where = " ";
	
	/**
	 * Slots 0 to 5 of every par array passed to Autorizacija and to the child windows, in this
	 * order; w_operater goes into slot 6.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	
	Sk07p01 f1;
	static JTable jt;
	static Vector vnames;
	/**
	 * Static model reused by Sk07p01_refresh; the constructor builds the first table straight from
	 * the Vector instead.
	 */
	static DefaultTableModel _model = new DefaultTableModel();
	
	
	public Sk07p01() {

		super.setTitle(Fun.Convert("Odr`avanje kamatnih stopa "));
		setSize(800, 530);
		Fun.center(this);
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		
	    // Loads the rows before the table exists, so con and w_poduzece must already be set by
	    // main.
	    Vector stats = getFileStats();
	    vnames = new Vector();
	    vnames.add(Fun.Convert("[ifra kamata"));
	    vnames.add(Fun.Convert("Naziv kamata"));
	    vnames.add(Fun.Convert("Datum va\u017eenja"));
	    vnames.add(Fun.Convert("Stopa"));
	    vnames.add(Fun.Convert("Oznaka"));
	    vnames.add(Fun.Convert("Godi\u0161nja stopa"));
	    jt = new JTable(stats, vnames);
	    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);
	    JScrollPane jsp = new JScrollPane(jt);
	    getContentPane().add(jsp, BorderLayout.CENTER);
	    getContentPane().setBounds(75, 90, 800, 800);
	    Font pomfont = new Font("Dialog",Font.BOLD, 15);
	    jt.getTableHeader().setFont(pomfont);
	    // Preferred widths only take effect with AUTO_RESIZE_OFF; the horizontal scroll bar
	    // handles any overflow.
	    jt.getColumnModel().getColumn(0).setPreferredWidth(110);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(255);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(120);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(100);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(80);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(120);
	    // Cell alignment
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(renderer_right);
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	    // Column 2 holds java.util.Date objects from getFileStats, so it needs DateRenderer to
	    // show dd.MM.yyyy instead of Date.toString().
	    namecol2.setCellRenderer(new DateRenderer());
	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	    namecol3.setCellRenderer(renderer_right);
	    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	    namecol4.setCellRenderer(renderer_right);
	    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	    namecol5.setCellRenderer(renderer_right);

		JButton JB_dodavanje = new JButton("Dodavanje");
	    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		
		JButton JB_ispravak = new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);
	    
	    JButton JB_brisi = new JButton("Brisanje");
	    JB_brisi.setMnemonic(KeyEvent.VK_B);
	    
	    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	    JB_stampa.setMnemonic(KeyEvent.VK_P);
	    
	    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	    JB_trazi.setMnemonic(KeyEvent.VK_T);
	    
	    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	    JB_refres.setMnemonic(KeyEvent.VK_O);
	    
	    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(KeyEvent.VK_H);
	    
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				// Slot 6 first names the program for the access check, then is swapped for the
				// operator before the child window opens.
				par[6] = "Sk07p01_1";
				if(Autorizacija.Autorizacija(par)) {
				 try {
					par[6] = w_operater;
				    Sk07p01_1.main(par); // otvara formu Sk07p01_1.java
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				 }
				 catch(Exception ep) {
					 ep.printStackTrace();
				 }
				}
				else
					Greska();
			}
		});
	    
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Sk07p01_2";
				if(Autorizacija.Autorizacija(par)) {
				 try {
				  if(yk > -1) {
					par[6] = w_operater;
					// The rate code and the validity date (formatted dd.MM.yyyy) from the selected
					// row are passed in slots 7 and 8 as the record key.
					par[7] = jt.getValueAt(yk, 0).toString();
					// The cast holds because getFileStats always puts a Date in column 2, using
					// the current date when parsing fails.
					par[8] = FormatDate((Date)jt.getValueAt(yk, 2), "dd.MM.yyyy");
				    Sk07p01_2.main(par); // otvara formu Sk07p01_2.java
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				  }
				  else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stopu za ispravak"));
					}
				 }
				 catch(Exception ep) {
					 ep.printStackTrace();
				 }
				}
				else
					Greska();
			}
		});
	    
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				String par[] = { "", "", "", "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Sk07p01_3";
				if(Autorizacija.Autorizacija(par)) {
				 try {
				  if(yk > -1) {
					par[6] = w_operater;
					par[7] = jt.getValueAt(yk, 0).toString();
					par[8] = FormatDate((Date)jt.getValueAt(yk, 2), "dd.MM.yyyy");
				    Sk07p01_3.main(par); // otvara formu Sk07p01_3.java
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				  }
				  else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj stopu za brisanje"));
					}
				 }
				 catch(Exception ep) {
					 ep.printStackTrace();
				 }
				}
				else
					Greska();
			}
		});
		
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Sk07p01_4";
				if(Autorizacija.Autorizacija(par)) {
				 try {
				    new Sk07p01_4(par);
				    Sk07p01_4.main(par); // otvara formu Sk07p01_4.java
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
					}
				 catch(Exception ep) {
					 ep.printStackTrace();
				 }
				}
				else
					Greska();
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String par[] = { "", "", "", "", "", "", "" };
				par[0] = w_poduzece;
				par[1] = w_nivo;
				par[2] = w_skladiste;
				par[3] = w_trgovina;
				par[4] = w_godina;
				par[5] = w_status;
				par[6] = "Sk07p01_6";
				if(Autorizacija.Autorizacija(par)) {
				 try {
				    // Unlike the other children, the search window also receives f1.
				    Sk07p01_6.main(par, f1); // otvara formu Sk07p01_6.java
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				 }
				 catch(Exception ep) {
					 ep.printStackTrace();
				 }
				}
				else
					Greska();
			}
		});
		
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reloads from the database with the current sql_where; no access check is made
				// here.
				Sk07p01_refresh();
			}
		});
		
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		// Panel za prikaz poruka
		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);
		
		// Panel za gumbe
 		JPanel p = new JPanel();
		p.add(JB_dodavanje, BorderLayout.CENTER);
		p.add(JB_ispravak, BorderLayout.CENTER);
		p.add(JB_brisi, BorderLayout.CENTER);
		p.add(JB_stampa, BorderLayout.CENTER);
		p.add(JB_trazi, BorderLayout.CENTER);
		p.add(JB_refres, BorderLayout.CENTER);
		p.add(JB_help, BorderLayout.CENTER);

		Container contentPane = getContentPane();
		// Adding jsp again moves it from CENTER to NORTH, so the table ends at the top, the
		// message label in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
	}

    /**
     * Formats dates in the table as dd.MM.yyyy, right-aligned; null cells render as empty text.
     */
    static class DateRenderer extends DefaultTableCellRenderer {
        DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
        public DateRenderer() { } 
        public void setValue(Object value) {
          // formatter is set at construction, so this fallback to the default locale format runs
          // only if the field has been cleared.
          if (formatter==null) {
            formatter = DateFormat.getDateInstance();
			setHorizontalAlignment(SwingConstants.RIGHT);
          }
          setText((value == null) ? "" : formatter.format(value));
          setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }	
    
	/**
	 * Joins the rate names (tvrkam) with the rate values (tstope) for w_poduzece and returns one
	 * six-item Vector per row, ordered by code and then date, or null if any exception occurs.
	 */
	public static Vector getFileStats()
	  {
	    try{
	      String sql = "select t2.sifkam,"
	                 + "       t1.nazkam,"
	                 + "       t2.datkam,"
	                 + "       t2.stopa,"
	                 + "       t2.tipkam,"
	                 + "       t2.godstop "
	                 + "from tvrkam t1,tstope t2 "
	                 + " where t1.sifkam = t2.sifkam "
	                 + "   and t1.poduzece = ?"
	                 + "   and t2.poduzece = ?";

	  	  // "order by 1,3" sorts by the first and third selected columns, sifkam and datkam.
	  	  sql = sql + sql_where + "order by 1,3";

	      // The count looks only at tstope for the company, ignoring the join and sql_where, so it
	      // is an upper bound: with a count of 5 and a query returning 3 rows, the loop stops at
	      // 3; with a count of 2 it stops at 2.
	      String sql_count = "select count(*) from tstope where poduzece = ?";

	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      stmt_read.setString(1, w_poduzece);
	      stmt_read.setString(2, w_poduzece);
	      ResultSet rs = stmt_read.executeQuery();

	      // Broji redove u tablici za dinamicko kreiranje
  	      PreparedStatement stmt_count = con.prepareStatement(sql_count);
  	      stmt_count.setString(1, w_poduzece);
	      ResultSet rs1 = stmt_count.executeQuery();
		  rs1.next();  
	      wbrojac = rs1.getInt(1);
		  rs1.close();
	      stmt_count.close();
	      
	      Vector results = new Vector(); 
	      Vector red = null;
	      int i = 0;
	      while (i < wbrojac && rs.next()) {
              red = new Vector();
              red.add(rs.getString(1));
              red.add(rs.getString(2));
              try {
              SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
              // The date column is read as text in yyyy-MM-dd form and stored as a Date so the
              // table can render and sort it.
              red.add(datpom.parse(rs.getString(3)));
              }
              catch(Exception sqlf)
              {
              // An unparsable or null date falls back to the current moment, so the row still
              // loads.
              red.add(new java.util.Date());	
              }
              red.add(rs.getString(4));
              // A tipkam of 1 is shown as the yearly label and any other number as the monthly
              // label; non-numeric or null text throws, which makes the whole method return null.
              if(Integer.parseInt(rs.getString(5)) ==  1)
              red.add("Godi\u0161nja");
              else
              red.add("Mjese\u010dna");	
              red.add(rs.getString(6));
              results.add(red);              
              i++;
	      }   
	     
	      rs.close();
	      stmt_read.close();
	      return results;	      
	    }
	    catch (Exception sqle){
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	      // Callers receive null, not an empty Vector, when the read fails, including when con was
	      // never opened.
	      return null;
	    }
	  }

  /**
   * Rebuilds the table from getFileStats so changes made in the child windows become visible.
   */
  public static void Sk07p01_refresh()
  {
	  String par[] = { "", "", "", "", "", "", ""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = w_operater;
      Vector pom = getFileStats();
      // Replacing the data and model recreates the table columns, which drops their widths and
      // renderers, so both are set again below.
      _model.setDataVector(pom,vnames);
      jt.setModel(_model); 
	  jt.getColumnModel().getColumn(0).setPreferredWidth(110);
	  jt.getColumnModel().getColumn(1).setPreferredWidth(255);
	  jt.getColumnModel().getColumn(2).setPreferredWidth(120);
      jt.getColumnModel().getColumn(3).setPreferredWidth(100);
      jt.getColumnModel().getColumn(4).setPreferredWidth(80);
      jt.getColumnModel().getColumn(5).setPreferredWidth(120);
	    // Cell alignment
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	    renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(renderer_right);
	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
        namecol2.setCellRenderer(new Sk07p01.DateRenderer());
		TableColumn namecol3 = jt.getColumnModel().getColumn(3);
		namecol3.setCellRenderer(renderer_right);
		TableColumn namecol4 = jt.getColumnModel().getColumn(4);
		namecol4.setCellRenderer(renderer_right);
		TableColumn namecol5 = jt.getColumnModel().getColumn(5);
		namecol5.setCellRenderer(renderer_right);
		
		poruka.setForeground(Color.red);
		// Clears any earlier message after the reload.
		poruka.setText(Fun.Convert(""));

  }
     /**
      * Shows a modal warning that access was refused and returns only after the user confirms it.
      */
     private void Greska() {
        JOptionPane optionPane = new JOptionPane(
                "Niste autorizirani da \npristupite programu!\n", JOptionPane.WARNING_MESSAGE,
                JOptionPane.DEFAULT_OPTION);
        final JDialog dialog= new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // The option pane fires VALUE_PROPERTY when its button is pressed; hiding the
                // dialog then releases the blocked setVisible(true) call.
                if (dialog.isVisible()
                    && e.getSource() == optionPane
                    && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
                   dialog.setVisible(false);
                }
            }
            });
        dialog.setContentPane(optionPane);
        // With closing disabled, the pane's button is the only way to dismiss the warning.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(f1);
        dialog.setVisible(true);
        }
     /**
      * Formats the date with a Croatian locale; with a numeric pattern such as dd.MM.yyyy the
      * locale does not change the digits.
      */
     private String FormatDate(Date date,String pattern)
     {
       SimpleDateFormat fmt = new SimpleDateFormat(pattern, new Locale("hr","HR"));
       return(fmt.format(date));
     }

	/**
	 * Expects at least seven arguments: company, level, warehouse, store, year, status and
	 * operator; fewer throw before the try block.
	 */
	public static void main(String[] args) {
		 
		 w_poduzece = args[0];
		 w_nivo = args[1];
		 w_skladiste = args[2];
		 w_trgovina = args[3];
		 w_godina = args[4];
		 w_status = args[5];
		 w_operater = args[6];

		try {
			try {
			  // A failure here is only printed; the lookups below then run against whatever
			  // IniXml.opcije holds.
			  IniXml.IniXml();
			}
			 catch(Exception ep) {
				 ep.printStackTrace();
			 }
	        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
			dbUrl =  IniXml.opcije.get("dbUrl", "N/A");
			dbUser =  IniXml.opcije.get("dbUser", "N/A");
			dbPassword =  IniXml.opcije.get("dbPassword", "N/A");
		
			try {
				String databaseDriverName = dbDriver;
				 /* Register the JDBC driver. */
				java.lang.Class.forName(databaseDriverName).newInstance();
				 /* Setup our connection to the desired database. */
				String dbServer = dbUrl;
				String dbName= dbUser;
				String dbPwd = dbPassword;
				con = DriverManager.getConnection(dbServer, dbName, dbPwd);
			}
			catch (Exception sqle){
				sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			}

			Sk07p01 tf = new Sk07p01();
			// Closes the shared connection when the window is closed.
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					 try {
						con.close();
				      }
				      catch(Exception sqle)
				      {
				         sqle.printStackTrace();
				         System.out.println(sqle.getMessage());
				      }  

				}
			});
			tf.setVisible(true);
	
			} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}// class Sk07p01
