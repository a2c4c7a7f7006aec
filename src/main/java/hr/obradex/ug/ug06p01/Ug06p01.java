/*
 * Shows the rows of the tnaknad_ug table in a five-column Swing table and offers buttons that
 * start the add, edit, delete and print programs, plus search, refresh and help. main stores seven
 * context arguments in static fields, reads configuration through IniXml and opens a JDBC
 * connection into the static con before it builds the frame, because the constructor loads rows
 * through getFileStats, which uses con. Each action button fills a parameter array from the static
 * context with a program name in slot 6 and checks it with Autorizacija. When the check passes,
 * slot 6 is overwritten with the operator and the target program's main is called; when it fails,
 * Greska shows a warning. pomrefresh reloads the rows into the shared _model, and closing the
 * window closes the connection.
 */
package hr.obradex.ug.ug06p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All state is static, so the frame, its listeners, getFileStats and pomrefresh share one table,
 * one status label and one connection.
 */
public class Ug06p01 extends MyJFrame
{
  /**
   * Base name of the help PDF; the help button appends ".pdf" to it and puts helpDirectory in
   * front.
   */
  public static String w_prghelp = "Ug06p01";   // naziv programa help
  public static String helpDirectory = "";   // direktorij za help
  /**
   * Set in main from the IniXml options, with "N/A" passed as the fallback argument.
   */
  public static String databaseDirectory = "";   // direktorij baze
  public static String sNameOfPdf = ""; // naziv pdf help file-a
  public static String acrobatpath=""; // cijela putanja na acrobat reader
  public static String pdfDirectory=""; // direktorij pdf-ova

  /**
   * JDBC driver class, URL and login, read in main; con is opened from them before the frame is
   * constructed.
   */
  public static String dbDriver="";
  public static String dbUrl="";
  public static String dbUser="";
  public static String dbPassword="";

  /**
   * Single connection shared by every query here, opened in main and closed from the
   * window-closing listeners.
   */
  public static Connection con;

  /**
   * Row count from the count(*) query; getFileStats reads no more rows than this.
   */
  public static int    wbrojac = 0;  
  /**
   * Status line under the table: cleared after a successful action and set to a prompt when edit
   * or delete is pressed with no row selected.
   */
  protected static   JLabel      poruka; // konstruiraj labelu
  public static String sql_where = "";

  /**
   * Context values default to "0" until main overwrites them from args[0] to args[5]; every button
   * passes them on as parameter slots 0 to 5.
   */
  public static String w_poduzece = "0";
  public static String w_nivo     = "0";
  public static String w_skladiste = "0";
  public static String w_trgovina = "0";
  public static String w_godina = "0";
  public static String w_status = "0";
  public static String w_operater = "";

  JFrame f1;

  /**
   * Static so pomrefresh can reach it; it first uses its own model built from vectors and switches
   * to _model on the first refresh.
   */
  static  JTable jt;
  static  Vector vnames;  
  
  /**
   * Model reused by pomrefresh, which replaces its data and column names on each call.
   */
  static DefaultTableModel _model = new DefaultTableModel();

  /**
   * Needs con already open, since the rows are loaded here through getFileStats.
   */
  public Ug06p01()
  {
    JScrollPane  jsp;

    super.setTitle(Fun.Convert("Odr`avanje naknada"));
    setSize (720, 530);
    Fun.center (this);

    addWindowListener(new WindowAdapter() {
    	public void windowClosing(WindowEvent e) {
    		try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
        }
      }
    );

    // getFileStats returns null if the query fails.
    Vector stats = getFileStats();
    vnames = new Vector();

    // Header order must match the order in which getFileStats adds the five values of each row.
    vnames.add(Fun.Convert("[ifra"));
    vnames.add(Fun.Convert("Naziv naknade"));
    vnames.add(Fun.Convert("Max iznos"));
    vnames.add(Fun.Convert("Ulazi u prosjek"));
    vnames.add(Fun.Convert("Ulazi u porez"));

    // This constructor builds a separate model from the two vectors, not _model.
    jt = new JTable (stats, vnames);    
    
    // With auto-resize off, the preferred widths below are kept as set, and the scroll pane
    // scrolls horizontally when they do not fit.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

    jsp = new JScrollPane (jt);
    getContentPane ().add (jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800, 800);

    Font pomfont = new Font( "Dialog", Font.BOLD, 15 );
    jt.getTableHeader().setFont(pomfont);

    // The widths add up to 700 pixels, just inside the 720-pixel frame.
    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(140);
    jt.getColumnModel().getColumn(4).setPreferredWidth(140);

    // Columns 0, 2, 3 and 4 (code, amount and the two flags) are right-aligned; the name column
    // keeps the default alignment.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);

    // Each mnemonic lets the button be pressed with Alt plus its letter.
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

    JB_dodavanje.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // Seven slots: six context values plus the program name that Autorizacija checks.
        String par[] = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Ug06p01_1";

        if(Autorizacija.Autorizacija(par))
        {
          try {
            // After the check passes, slot 6 is reused to hand the operator to the add program.
            par[6] = w_operater;             
            Ug06p01_1.main(par);
            poruka.setForeground( Color.red );
            // Clears any earlier prompt.
            poruka.setText (Fun.Convert(""));
          }
          catch(Exception ep) {ep.printStackTrace();}
        }
        else Greska();
      }
    });


    JB_ispravak.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          // getSelectedRow gives -1 when nothing is selected; that case is handled only after
          // authorization succeeds.
          int yk = jt.getSelectedRow();

          // Eight slots; slot 7 carries the code from column 0 of the selected row, which tells
          // the edit program which record to open.
          String par[] = {"","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ug06p01_2";
          
          if(Autorizacija.Autorizacija(par))
          {
            try {
            	if(yk>-1)
            	{
            		par[6] = w_operater;
            		par[7] = jt.getValueAt(yk,0).toString();                       
            		Ug06p01_2.main(par);
            		poruka.setForeground(Color.red);
            		poruka.setText (Fun.Convert(""));
            	}
            	else
            	{
            		poruka.setForeground(Color.red);
            		poruka.setText (Fun.Convert("Selektiraj naknadu za ispravak"));
            	}
            }
            catch(Exception ep) {ep.printStackTrace();}
          }
          else Greska();
        }
      }); 

    JB_brisi.addActionListener(new ActionListener() 
      {
      public void actionPerformed(ActionEvent evt)
      {
          int yk = jt.getSelectedRow();

          // Ten slots, of which only 0 to 7 are filled; the remaining ones stay empty strings.
          String par[] = {"","","","","","","","","",""};
          par[0] = w_poduzece;
          par[1] = w_nivo;
          par[2] = w_skladiste;
          par[3] = w_trgovina;
          par[4] = w_godina;
          par[5] = w_status;
          par[6] = "Ug06p01_3";  

          if(Autorizacija.Autorizacija(par))
          {
            try {
            	if(yk>-1)
            	{
            		par[6] = w_operater;
            		// The code in column 0 identifies the record to delete, for example a row
            		// shown with code 12 passes "12".
            		par[7] = jt.getValueAt(yk,0).toString();            		
            		Ug06p01_3.main(par);
            		poruka.setForeground(Color.red);
            		poruka.setText (Fun.Convert(""));
            	}
            	else
            	{
            		poruka.setForeground(Color.red);
            		poruka.setText (Fun.Convert("Selektiraj naknadu za brisanje"));
            	}
            }
            catch(Exception ep) {ep.printStackTrace();}
          }
          else Greska();
        }
      }); 

    JB_stampa.addActionListener(new ActionListener() 
    {
    public void actionPerformed(ActionEvent evt)
    {
      // Ten slots; after authorization slot 7 is set to "0" for the print program.
      String par[] = {"","","","","","","","","",""};
      par[0] = w_poduzece;
      par[1] = w_nivo;
      par[2] = w_skladiste;
      par[3] = w_trgovina;
      par[4] = w_godina;
      par[5] = w_status;
      par[6] = "Ug06p01_5";
      
      if(Autorizacija.Autorizacija(par))
      {
         try {      
        	 par[6] = w_operater;
        	 par[7] = "0";        	 
        	 Ug06p01_5.main(par);
        	 poruka.setForeground(Color.red);
        	 poruka.setText (Fun.Convert(""));
         }
         catch(Exception ep) {ep.printStackTrace();}
      }
      else Greska();
    }
    }); 

    JB_trazi.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        String par[] = {"","","","","","",""};
        par[0] = w_poduzece;
        par[1] = w_nivo;
        par[2] = w_skladiste;
        par[3] = w_trgovina;
        par[4] = w_godina;
        par[5] = w_status;
        par[6] = "Ug06p01_6";
        
        // Search runs only the authorization and then clears the status line; no other program is
        // started from here.
        if(Autorizacija.Autorizacija(par))
        {
          try {
               poruka.setForeground( Color.red );
               poruka.setText (Fun.Convert(""));
          }
          catch(Exception ep) {ep.printStackTrace();}
        }
        else Greska();
      }
    });

    
    JB_refres.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
         // Reloads the table from the database, for example after one of the other programs has
         // changed rows.
         pomrefresh();
      }
    });

    JB_help.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent evt)
      {
        // For example, helpDirectory "C:/help" gives "C:/help/Ug06p01.pdf"; Fun.run receives it as
        // a one-element array.
        String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
      	try
        {
      		Fun.run(ppp);
      	}
        catch (Exception e)
        {
      	  e.printStackTrace();
        }
      }
    }); 

    // konstruiraj labelu
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground( Color.red );
    poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));

    JPanel p1 = new JPanel ();
    // JPanel uses FlowLayout by default, so the BorderLayout constraint has no effect and the
    // components line up in the order they are added.
    p1.add (poruka, BorderLayout.CENTER);

    JPanel p = new JPanel ();

    p.add (JB_dodavanje, BorderLayout.CENTER);
    p.add (JB_ispravak,  BorderLayout.CENTER);
    p.add (JB_brisi,     BorderLayout.CENTER);
    p.add (JB_stampa,    BorderLayout.CENTER);
    p.add (JB_trazi,     BorderLayout.CENTER);
    p.add (JB_refres,    BorderLayout.CENTER);
    p.add (JB_help,      BorderLayout.CENTER);
  
    Container contentPane = getContentPane ();
    // Adding the scroll pane again removes it from its CENTER slot, so it ends up in NORTH, with
    // the message panel in CENTER and the buttons in SOUTH.
    contentPane.add (jsp, BorderLayout.NORTH);
    contentPane.add (p1, BorderLayout.CENTER);
    contentPane.add (p, BorderLayout.SOUTH);

    addWindowListener(new WindowAdapter()
	{
      public void windowClosing (WindowEvent e)
      {
      }
    });
  } 


  /**
   * Renders date values as day.month.year, right-aligned.
   */
  static class DateRenderer extends DefaultTableCellRenderer {

    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    public DateRenderer() {

    }

    public void setValue(Object value) {

        // formatter is set at construction, so this fallback to the default date format only
        // applies if it has been cleared.
        if (formatter == null) {
            formatter = DateFormat.getDateInstance();
            setHorizontalAlignment(RIGHT);
        }
        // A null cell shows as empty text; DateFormat.format throws IllegalArgumentException for a
        // value that is neither a Date nor a Number.
        setText((value == null) ? "" : formatter.format(value));
        setHorizontalAlignment(RIGHT);
    }
  }



  /**
   * Runs a count query and then the ordered select, and returns a Vector of row Vectors, each
   * holding code, name, formatted maximum amount and the two flags. Returns null after printing
   * the error if any step throws.
   */
  public static Vector getFileStats()
  {

  	  try 
      {    		  
   	  
  		  String sql=                  
                 " select " +
                 "  sifnak " +
                 ",  naznak  " +
                 ",  maxiznos " +
                 ",  ulpros " +
                 ",  ulpor " +
                 "   from tnaknad_ug " +          
                 " order by 1"; 

          String sql_count = "select count(*) from tnaknad_ug";           

          Statement stmt_read  = con.createStatement();
          ResultSet rs          = stmt_read.executeQuery(sql);

          Statement stmt_count  = con.createStatement();
          ResultSet rs1         = stmt_count.executeQuery(sql_count);
          // count(*) always returns exactly one row, so next() is called without a check.
          rs1.next();               
          wbrojac = rs1.getInt(1);
          rs1.close();
          stmt_count.close();                 

          
          Vector   results        = new Vector();
          Vector   red            = null;
          
          int      i              = 0;
                         
          // Groups thousands and always shows two decimals with the default locale's symbols, for
          // example 1234567.5 becomes "1,234,567.50" and 0 becomes "0.00" in an English locale.
          DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

          // Stops at the count taken above or at the end of the result set, whichever comes first,
          // so rows inserted between the two queries are not shown.
          while (i<wbrojac && rs.next()) 
          { 
        	    i = i+1;              
                red = new Vector();            
                red.add(rs.getString("sifnak"));     
                red.add(rs.getString("naznak"));     
                // getDouble returns 0 for SQL NULL, so an empty maximum is shown as 0.00.
                red.add(f_iznos.format((rs.getDouble("maxiznos"))));
                red.add(rs.getString("ulpros"));      
                red.add(rs.getString("ulpor"));      

                results.add(red);                         
          }
          
          rs.close();
          stmt_read.close();
        
          return results;       
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return null;
    } 

  }    


  /**
   * Shows a modal warning that the user is not authorized. The listener hides the dialog once the
   * option pane's value changes, that is, when OK is pressed. Because the close button is set to
   * do nothing, OK is the only way to dismiss it, and setVisible(true) blocks until then.
   */
  private void Greska()
  {
    final  JOptionPane optionPane = new JOptionPane(
      "Niste autorizirani da \n" +
             "pristupite programu!\n",
             JOptionPane.WARNING_MESSAGE,
             JOptionPane.DEFAULT_OPTION);

    final JDialog dialog = new JDialog(f1,
             Fun.Convert("Gre{ka!!!"),
                                       true);
    optionPane.addPropertyChangeListener(
    new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
      String prop = e.getPropertyName();
      if (dialog.isVisible()
                 && (e.getSource() == optionPane)
                 && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
        dialog.setVisible(false);
      }
      }
    });
  
    dialog.setContentPane(optionPane);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(f1);
    dialog.setVisible(true);
  } 
   
  
  /**
   * Reloads the rows and puts them into _model. setModel rebuilds the table columns, so the header
   * font, widths and renderers from the constructor have to be set again after each call.
   */
  public static void pomrefresh()
  { 
    String par[] = {"","","","","","",""};

    par[0] = w_poduzece;
    par[1] = w_nivo;
    par[2] = w_skladiste;
    par[3] = w_trgovina;
    par[4] = w_godina;
    par[5] = w_status;
    par[6] = w_operater;

    Vector pom = getFileStats();

    _model.setDataVector(pom,vnames);
    jt.setModel(_model);                
    
    Font pomfont = new Font( "Dialog", Font.BOLD, 15 );
    jt.getTableHeader().setFont(pomfont);

    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
    jt.getColumnModel().getColumn(1).setPreferredWidth(200);
    jt.getColumnModel().getColumn(2).setPreferredWidth(140);
    jt.getColumnModel().getColumn(3).setPreferredWidth(140);
    jt.getColumnModel().getColumn(4).setPreferredWidth(140);
        
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    
    poruka.setForeground( Color.red );
    poruka.setText (Fun.Convert (""));

  }


  /**
   * Expects at least seven arguments: the six context values and the operator; with fewer, an
   * ArrayIndexOutOfBoundsException is thrown before the try block.
   */
  public static void main (String args[])
  {
	 
    w_poduzece = args[0]; // poduzece
    w_nivo     = args[1]; // nivo
    w_skladiste = args[2];
    w_trgovina= args[3];
    w_godina= args[4];
    w_status= args[5];
    w_operater= args[6];   
    
 
    try
    {

      try {
        // A failure to load the configuration is only printed; the option lookups below still run.
        IniXml.IniXml();
      }
      catch(Exception ep)
      {
        ep.printStackTrace();
      }

  	  helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
	  databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
 	  pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
 	  acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 	 
  	  
  	  dbDriver = IniXml.opcije.get("dbDriver", "N/A");
  	  dbUrl = IniXml.opcije.get("dbUrl", "N/A");
  	  dbUser =IniXml.opcije.get("dbUser", "N/A");
  	  dbPassword = IniXml.opcije.get("dbPassword", "N/A");
     

	try 
	{
	  String databaseDriverName = dbDriver;

	  // The driver class is loaded by name from configuration before the connection is opened; on
	  // failure an error is shown and the window is not opened.
	  Class.forName(databaseDriverName).newInstance();
      // The driver is loaded first so DriverManager can find it for this URL.
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      JOptionPane.showMessageDialog(null, String.valueOf(sqle.getMessage()),
                                    Fun.Convert("Gre{ka!!!"), JOptionPane.ERROR_MESSAGE);
      return;
    }


      // Built only after con is open, because the constructor queries the table.
      Ug06p01 tf = new Ug06p01();

      // Closing the window closes the shared connection; any exception from close is only printed.
      tf.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
        }
       }
      );

      // Showing the frame is the last step, after the rows, buttons and listeners are in place.
      tf.setVisible(true);

    }catch(Exception e)
     {
       e.printStackTrace();
       System.out.println ("Error in main");
     }
  }
}
