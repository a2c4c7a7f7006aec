/*
 * Shows one company's rows from the tvrkam table (columns sifkam and nazkam) in a Swing table,
 * with buttons to add, edit, delete, print, refresh and open help. main must run first: it stores
 * seven arguments in static fields, loads options through IniXml and opens the shared static
 * connection con. Only then is the frame built, and its constructor reads the rows through
 * getFileStats. Each action button first passes the context array to Autorizacija with slot 6
 * naming the target program, then calls that program's main or shows the Greska dialog. Refresh
 * reloads the rows into the shared _model.
 */
package hr.obradex.sk.sk04p01;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Sk04p01 extends MyJFrame
{
  /**
   * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
   */
  public      static      String      w_prghelp  		 = "Sk04p01";
  public      static      String      helpDirectory    	 = "";
  public      static      String      databaseDirectory   = "";
  public      static      String      sNameOfPdf     		 = "";
  public      static      String      acrobatpath     	 = "";
  public      static      String      pdfDirectory     	 = "";
  public      static      String      dbDriver        	 = "";
  public      static      String      dbUrl           	 = "";
  public      static      String      dbUser     	     = "";
  public      static      String      dbPassword         = "";
  /**
   * One connection shared by every static method; main opens it before the frame exists, and both
   * window-closing listeners close it.
   */
  public      static       Connection         con       = null;
  /**
   * Row count from the last getFileStats call; it caps how many result rows are read.
   */
  public      static                  int wbrojac        = 0;
  /**
   * Status line, created in the constructor; the button handlers and pomrefresh write to it, so
   * they depend on a frame having been built.
   */
  protected   static      JLabel           poruka       = null;
  /**
   * The w_ fields below are filled from main's arguments and copied into slots 0 to 5 of every
   * context array passed to Autorizacija and the child programs.
   */
  public static String sql_where = "";
  public static String w_poduzece= "0";
  public static String w_nivo= "0";
  public static String w_skladiste= "0";
  public static String w_trgovina= "0";
  public static String w_godina= "0";
  public static String w_status= "0";
  public static String w_operater= "";

  
  JFrame     f1;
  /**
   * Static so that the static pomrefresh can reach the table, its column names and the model it
   * installs.
   */
  static   JTable jt;
  static Vector vnames;
  static DefaultTableModel _model = new DefaultTableModel();

  /**
   * Only ar[0] is read here, trimmed, over the value main already stored; the other context fields
   * keep what main set.
   */
  public Sk04p01(String[] ar) {
    super.setTitle(Fun.Convert("Odr`avanje vrsta kamata"));
    this.setSize(800, 530);
    Fun.center(this);

    //hvatanje parametara
	  w_poduzece      = ar[0].trim();

    // Closes the shared connection when the window is closed.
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
    
    // Needs con to be open and w_poduzece to be numeric; each row vector holds sifkam then nazkam,
    // matching the order of the two names in vnames.
    Vector stats = getFileStats();
    vnames = new Vector();
    vnames.add(Fun.Convert("Kamata"));
    vnames.add(Fun.Convert("Naziv vrste kamata"));

    jt = new JTable(stats, vnames);
    // With auto-resize off, the preferred widths hold: 80 + 705 = 785 pixels, inside the 800-pixel
    // frame.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    JScrollPane jsp = new JScrollPane(jt);

    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75, 90, 800, 800);

    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(705);

    // Right-aligns the first column.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);

    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic('D');
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic('I');
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic('B');
    JButton JB_stampa    = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('P');
    JButton JB_refres    = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic('O');
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');


    // Seven slots; slot 6 names "Sk04p01_1" only for the authorization check, then is overwritten
    // with the operator before the child main is called.
    JB_dodavanje.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
    	  String[] par = {"","","","","","",""};
    	  par[0] = w_poduzece;
    	  par[1] = w_nivo;
    	  par[2] = w_skladiste;
    	  par[3] = w_trgovina;
    	  par[4] = w_godina;
    	  par[5] = w_status;
    	  par[6] = "Sk04p01_1";
    	  if(Autorizacija.Autorizacija(par) == true) {
    	  try {
    		  par[6] = w_operater;
    		  Sk04p01_1.main(par);
    		  poruka.setForeground(Color.red);
    		  poruka.setText(Fun.Convert(""));
    	  } catch(Exception ep) {
    		  ep.printStackTrace();        
    	  }
    	  } else {
    		  Greska();
    	  }
      }
    });

    // Authorization is checked before the selection, so an unauthorized user gets the dialog even
    // with no row selected.
    JB_ispravak.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        int yk = jt.getSelectedRow();
        
        
  	    // Eight slots; slot 7 carries the column-0 value of the selected row as the key for
  	    // Sk04p01_2.
  	    String[] par = {"","","","","","","",""};
  	    par[0] = w_poduzece;
  	    par[1] = w_nivo;
  	    par[2] = w_skladiste;
  	    par[3] = w_trgovina;
  	    par[4] = w_godina;
  	    par[5] = w_status;
  	    par[6] = "Sk04p01_2";
  	    if(Autorizacija.Autorizacija(par) == true) {        
          	try {
          		// getSelectedRow returns -1 when nothing is selected, which shows a prompt instead
          		// of opening the edit program.
          		if (yk > -1) {
          			par[6] = w_operater;
          			par[7] = jt.getValueAt(yk,0).toString();
          			Sk04p01_2.main(par);
          			poruka.setForeground(Color.red);
          			poruka.setText(Fun.Convert(""));
          		} else {
          			poruka.setForeground(Color.red);
          			poruka.setText(Fun.Convert("Selektiraj vrstu kamata za ispravak"));
          		}
          	} catch(Exception ep) {
          		ep.printStackTrace();        
          	} 
           } else {
        	  Greska();
           }
        
      }
    });

    JB_brisi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
          int yk = jt.getSelectedRow();
          
    	  // Ten slots, of which only 0 to 7 are filled here; the rest stay empty strings.
    	  String[] par = {"","","","","","","","","",""};
    	  par[0] = w_poduzece;
    	  par[1] = w_nivo;
    	  par[2] = w_skladiste;
    	  par[3] = w_trgovina;
    	  par[4] = w_godina;
    	  par[5] = w_status;
    	  par[6] = "Sk04p01_3";
    	  if(Autorizacija.Autorizacija(par) == true) {      	  
	      	try {
	      		if (yk > -1) {
	      			par[6] = w_operater;
	      			par[7] = jt.getValueAt(yk,0).toString();
	      			Sk04p01_3.main(par);
	      			poruka.setForeground(Color.red);
	      			poruka.setText(Fun.Convert(""));
	      		} else {
	      			poruka.setForeground(Color.red);
		          	poruka.setText(Fun.Convert("Selektiraj vrstu kamata za brisanje"));
	      		}
	        } catch(Exception ep) {
	          ep.printStackTrace();        
	        } 
          } else {
        	  Greska();
          }
      }
    });

    JB_stampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
    	  
    	  String[] par = {"","","","","","",""};
    	  par[0] = w_poduzece;
    	  par[1] = w_nivo;
    	  par[2] = w_skladiste;
    	  par[3] = w_trgovina;
    	  par[4] = w_godina;
    	  par[5] = w_status;
    	  par[6] = "Sk04p01_5";
    	  // Unlike the other actions, slot 6 still holds the program name "Sk04p01_5" when passed
    	  // to the child.
    	  if(Autorizacija.Autorizacija(par) == true) {      	  
        	try {
        		Sk04p01_5.main(par);
        		poruka.setForeground(Color.red);
        		poruka.setText(Fun.Convert(""));
        	} catch(Exception ep) {
        		ep.printStackTrace();        
        	} 
          } else {
        	  Greska();
          }
      }
    });

    JB_refres.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
    	pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
     	  // A one-element array with the full path to the help PDF, handed to Fun.run.
     	  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
     	  try {
              Fun.run(ppp);
          } catch (Exception e) {
             	e.printStackTrace();
            }    	
        }
    });

    // A single space rather than empty text keeps the label's height in the layout.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    //labela za upozorenje
    JPanel p1 = new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint, so components sit in a
    // centered row in the order they are added.
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);


    Container contentPane = getContentPane();
    // Adding jsp again moves it from CENTER to NORTH, leaving CENTER for the status panel.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
      }
    });
  }

  //formatiranje datuma iz tabele
  static class DateRenderer extends DefaultTableCellRenderer {
    /**
     * Pattern day.month.four-digit-year with zero-padded day and month.
     */
    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    public DateRenderer() {
    }

    /**
     * A null value shows as empty text; otherwise the value goes through the formatter. If the
     * formatter is null, the locale's default date format is used instead.
     */
    public void setValue(Object value) {
      if (formatter==null) {
        formatter = DateFormat.getDateInstance();
        setHorizontalAlignment(SwingConstants.RIGHT);
      }
      setText((value == null) ? "" : formatter.format(value));
      this.setHorizontalAlignment(SwingConstants.RIGHT);
    }
  }

  //preuzimanje redaka za tabelu
  static public Vector getFileStats() {
	    // The count query runs first and sets wbrojac, which bounds the row loop. Rows come
	    // ordered by the first two columns of tvrkam. A non-numeric w_poduzece throws
	    // NumberFormatException, which ends in the catch below.
	    try {
				//odredi ukupan broj postojecih zapisa
		  		String sql = "select * from tvrkam where  poduzece = ? order by 1,2";
				String sql_count = "select count(*) from tvrkam where  poduzece = ?";
				long poduzece = Long.parseLong(w_poduzece);
			    PreparedStatement stmt_read = con.prepareStatement (sql);
			    stmt_read.setLong(1, poduzece);
			    ResultSet rs = stmt_read.executeQuery ();
				PreparedStatement stmt_count = con.prepareStatement (sql_count);
			    stmt_count.setLong(1, poduzece);
			    ResultSet rs1 = stmt_count.executeQuery ();
			    rs1.next();
			    wbrojac = rs1.getInt(1);
	            rs1.close();
			    stmt_count.close();

			    
      Vector results = new Vector();
      Vector red = null;
      int i = 0;
      // With a count of 3, at most 3 rows are read even if the result set has more.
      for (i = 0; i < (wbrojac); i++) {
        // Stops early when the result set has fewer rows than the count reported.
        if (!rs.next()) break;
        red = new Vector();
        red.add(rs.getString ("sifkam"));
        red.add(rs.getString ("nazkam"));
        

        results.add(red);
      }
      rs.close();
      stmt_read.close();

      return results;
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    }
  }

  /**
   * Shows a modal warning with a custom icon. The property listener hides the dialog once the
   * option pane's "value" property changes, that is when the user presses the button.
   * DO_NOTHING_ON_CLOSE keeps the title-bar close button from dismissing it, so the button is the
   * only way out.
   */
  private void Greska()
  { 
	  JOptionPane optionPane = new JOptionPane("Niste autorizirani da \npristupite programu!\n", 
				JOptionPane.WARNING_MESSAGE, 
				JOptionPane.DEFAULT_OPTION);
		optionPane.setIcon(
				new ImageIcon("resources/STOP.gif"));
		final JDialog dialog = new JDialog(f1, 
				Fun.Convert("Gre{ka!!!"), 
				true);
		optionPane.addPropertyChangeListener(
		new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();
				if (dialog.isVisible() 
				&& (e.getSource() == optionPane)
				&& "value".equals(prop)) {
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(
		WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		// Blocks here because the dialog is modal, until the listener hides it.
		dialog.setVisible(true);
  }

  
  public static void pomrefresh() {
	  String[] par = {"","","","","","",""};
	  par[0] = w_poduzece;
	  par[1] = w_nivo;
	  par[2] = w_skladiste;
	  par[3] = w_trgovina;
	  par[4] = w_godina;
	  par[5] = w_status;
	  par[6] = w_operater;
	  
      Vector pom = getFileStats();
      
      // Fills the shared model with fresh rows and the same column names.
      _model.setDataVector(pom, vnames);
      // Setting a model recreates the table columns, so the widths and the right-aligned renderer
      // below must be applied again.
      jt.setModel(_model);

      jt.getColumnModel().getColumn(0).setPreferredWidth(80);
      jt.getColumnModel().getColumn(1).setPreferredWidth(705);

      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      TableColumn namecol = jt.getColumnModel().getColumn(0);
      namecol.setCellRenderer(renderer_right);

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(""));  
  }
  /**
   * Expects at least seven arguments in the order company, level, warehouse, shop, year, status,
   * operator; fewer throws before the try block.
   */
  public static void main(String[] args) {
	  w_poduzece      = args[0];
	  w_nivo      	  = args[1];
	  w_skladiste     = args[2];
	  w_trgovina      = args[3];
	  w_godina        = args[4];
	  w_status        = args[5];
	  w_operater      = args[6];
	  
    try {
    	//hvatanje parametara
        try {
    		  // A failure to read the options is only printed; the lookups below still run.
    		  IniXml.IniXml();
    	  } catch(Exception ep) {
    		  ep.printStackTrace();        
    	  }
        
        // Any missing option yields the text "N/A".
        helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver          = IniXml.opcije.get("dbDriver","N/A");
        dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser            = IniXml.opcije.get("dbUser","N/A");
        dbPassword        = IniXml.opcije.get("dbPassword","N/A");
        
    	try {
    		String databaseDriverName = dbDriver;
            // Loads the configured JDBC driver class so DriverManager can find it.
            Class.forName(databaseDriverName).newInstance();
            // If the driver or connection fails, the error is shown to the user and the window is
            // not built.
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // String.valueOf turns a null exception message into the text "null" rather than
            // failing.
            JOptionPane.showMessageDialog(null, String.valueOf(sqle.getMessage()),
                    Fun.Convert("Gre{ka!!!"), JOptionPane.ERROR_MESSAGE);
            // Returns without building the window, since getFileStats needs the connection.
            return;
        }
        
      Sk04p01 mainFrame = new Sk04p01(args);
      // Another closing listener; it closes the same connection as the one registered in the
      // constructor.
      mainFrame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try {
        	  con.close();
        	  
          } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }
        }
      });
      mainFrame.setVisible(true);
    } catch (Exception e) {e.printStackTrace();  System.out.println("Error in main");}
  }
}
