/*
 * Shows a Swing window listing the distinct partner codes stored in f_tkpref for one company, each
 * with its partner name from tpartner. The constructor takes seven context values from its
 * arguments and reads settings through IniXml. It then opens a JDBC connection in con, which stays
 * open until windowClosing closes it. Double-click and most buttons fill a String array with the
 * context, check it with Autorizacija.K_Autorizacija under a form name in par[6], then put the
 * operator in par[6] and the selected code in par[7] before opening Ft08p01_1 or Ft08p01_5.
 * pomrefresh re-runs the same query through the shared sql_where filter.
 */
package hr.obradex.ft.ft08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Ft08p01 extends MyJFrame
{
  private static final long serialVersionUID=1L;
  // INI datoteka   
  public     String w_prghelp   = "Ft08p01";
  public     String helpDirectory = "";
  public     String databaseDirectory = "";
  public     String sNameOfPdf = "";
  public     String acrobatpath = "";
  public     String pdfDirectory = "";
  public     String dbDriver = "";
  public     String dbUrl = "";
  public     String dbUser = "";
  public     String dbPassword = "";
  /**
   * Pattern for w_datum; falls back to dd/MM/yyyy when the setting is absent.
   */
  String dateFormat = "";
  
  // Database
  public Connection con;   
  public int wbrojac=0;
  
  JLabel poruka;
  /**
   * Static, so every instance in the JVM shares it; it is appended straight after "t1.poduzece =
   * ?" with no separator, so it must begin with a space and a connective to keep the SQL valid.
   */
  public static String sql_where = "";
  /**
   * The context fields are filled from args[0] to args[6] and copied into every parameter array
   * built below.
   */
  public String p_poduzece     = "0";
  public String p_nivo         = "0";
  public String p_skladiste    = "0";
  public String p_trgovina     = "0";
  public String p_godina       = "0";
  public String p_status       = "0";
  public String p_operater     = "";

  public JFormattedTextField w_datum;
  /**
   * Lets the anonymous listeners pass this frame to Autorizacija error handling and the editor
   * form.
   */
  Ft08p01 f1;
  JTable jt;
  Vector vnames;
  /**
   * The table starts on its own model from the Vector constructor and switches to _model on the
   * first pomrefresh.
   */
  DefaultTableModel _model=new DefaultTableModel();

  public Ft08p01(String[] args)
  {  
    super.setTitle("Unos preferenca za korisnike");
    setSize(800,600); Fun.center(this);
    f1=this;

    // args needs at least seven elements; a shorter array throws here, and main catches it.
    p_poduzece     = args[0];
    p_nivo         = args[1];
    p_skladiste    = args[2];
    p_trgovina     = args[3];
    p_godina       = args[4];
    p_status       = args[5];
    p_operater     = args[6];

    try {IniXml.IniXml();}
    catch (Exception ep) {ep.printStackTrace();}

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
    dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    try  
    {
      String databaseDriverName = dbDriver;
      // Loads the configured driver class so DriverManager can find it; on any failure con stays
      // null, and getFileStats catches the resulting exception and returns null.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
    }
    catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    } 

    // Runs on the normal close and also when Izlaz posts WINDOW_CLOSING, so the connection is
    // released either way.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { try { if(con!=null) con.close(); } catch (Exception ec) { ec.printStackTrace(); } }
    });

    // Parses and shows dates with the configured pattern and starts on today's date.
    w_datum=new JFormattedTextField(new SimpleDateFormat (dateFormat));
    w_datum.setValue(new java.util.Date());
    w_datum.setHorizontalAlignment(w_datum.LEFT); 
    JLabel l_datum = new JLabel("Datum"); l_datum.setLabelFor (w_datum); 
    w_datum.setToolTipText ("Datum unosa"); w_datum.setColumns(6);
      
    // Rows are loaded before the table exists because the JTable(Vector, Vector) constructor takes
    // its data up front; each row has two cells, matching the two column names.
    Vector stats=getFileStats();
    vnames=new Vector();
    vnames.add(Fun.Convert("Šifra kor."));
    vnames.add(Fun.Convert("Naziv korisnika"));
    jt=new JTable(stats,vnames)
    { 
      private static final long serialVersionUID = 1L;
      // Every cell is read-only, so a double-click reaches the mouse listener below instead of
      // starting inline editing.
      public boolean isCellEditable(int rowIndex, int mColIndex)
      {
        return false;
      }
    };
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp=new JScrollPane(jt);
    // With the "Center" and "North" constraints treated as BorderLayout regions, jsp is added
    // again as "North" at the end of the constructor, which takes it out of this region.
    this.getContentPane().add(jsp,"Center");
    this.getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog", Font.BOLD, 16);
    jt.getTableHeader().setFont(pomfont);
    // 140 + 650 = 790 pixels fills an 800-wide frame, because AUTO_RESIZE_OFF keeps the widths as
    // set.
    jt.getColumnModel().getColumn(0).setPreferredWidth(140);
    jt.getColumnModel().getColumn(1).setPreferredWidth(650);

    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
    // The code column holds Integer values and is right-aligned; the name column is left-aligned.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    jt.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
              // A double-click follows the same flow as Ispravak: authorization under "Ft08p01_2",
              // then the form opens with the clicked row's code in par[7].
              if (e.getClickCount() > 1) 			  
        {
                String [] par = {"","","","","","","","","","",""};
            par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Ft08p01_2";
                par[10]= p_operater;
                // Returns -1 when no row is selected, which leads to the "Selektiraj" message
                // instead of opening the form.
                int yk=jt.getSelectedRow();	
                if (Autorizacija.K_Autorizacija(par))
                {
                  try
                  {
                    par[6]=p_operater;
                    if (yk > -1)
                    {
                      // No sorter is installed, so the view row index also indexes the model, and
                      // column 0 holds the partner code.
                      par[7]=jt.getValueAt(yk,0).toString().trim();
                      jt.clearSelection();
                      Ft08p01_1.main(par,f1);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));
                    } else {
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                    }
                  
                  }
                  catch (Exception ep) {ep.printStackTrace();}
                } else Fun.Greska(f1);
        }
      }
    });

    JButton JB_dodavanje  = new JButton("Dodavanje"); JB_dodavanje.setMnemonic(KeyEvent.VK_D);
    JButton JB_ispravak   = new JButton("Ispravak");  JB_ispravak.setMnemonic(KeyEvent.VK_I);
    JButton JB_brisi      = new JButton("Brisanje");  JB_brisi.setMnemonic(KeyEvent.VK_B);
    JButton JB_stampa     = new JButton(Fun.Convert("[tampa"));   JB_stampa.setMnemonic(KeyEvent.VK_P);
    JButton JB_trazi      = new JButton(Fun.Convert("Tra`i"));    JB_trazi.setMnemonic(KeyEvent.VK_T);
    JButton JB_refres     = new JButton(Fun.Convert("Osvije`i"));  JB_refres.setMnemonic(KeyEvent.VK_O);
    JButton JB_izlaz      = new JButton(Fun.Convert("Izlaz"));    JB_izlaz.setMnemonic(KeyEvent.VK_I);
    JButton JB_help       = new JButton(Fun.Convert("Pomo}"));  JB_help.setMnemonic(KeyEvent.VK_H);
    JButton JB_arhiva     = new JButton(Fun.Convert("Arhiviraj"));

    JB_dodavanje.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event)  
      {
            // Ft08p01_1 gets "0" in par[7] here, where editing passes the selected row's code, so
            // the same form serves both adding and editing.
            String [] par = {"","","","","","","","","","",""};
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              // The authorization check runs under this form name with the operator in par[10];
              // only after it passes is par[6] replaced by the operator for the form.
              par[6] = "Ft08p01_1";
              par[10]= p_operater;
            if (Autorizacija.K_Autorizacija(par))
            {
                try
                {
                  par[6]=p_operater;
                  par[7]="0";
                  Ft08p01_1.main(par,f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
                }
                catch (Exception ep) {ep.printStackTrace();}
            } else Fun.Greska(f1); 
      }
    });

    JB_ispravak.addActionListener(new ActionListener() 
    {
      
      public void actionPerformed(ActionEvent event)
      {
      // Only slots 0–7 and 10 are filled; the other slots stay as empty strings.
      String [] par = {"","","","","","","","","","","","","","","",""};   	
        par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Ft08p01_2";
            par[10]= p_operater;
            
            int yk=jt.getSelectedRow();
            if (Autorizacija.K_Autorizacija(par))
            {
              try
              {
                par[6]=p_operater;
                if (yk > -1)
                {
                  par[7]=jt.getValueAt(yk,0).toString().trim();
                  jt.clearSelection();
                  Ft08p01_1.main(par,f1);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
                } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj šifru za ispravak"));
                }
              }
              catch (Exception ep) {ep.printStackTrace();}
            } else Fun.Greska(f1); 
      }
    });
  
    JB_brisi.addActionListener(new ActionListener()  
    {
      public void actionPerformed(ActionEvent event)
      {
        // The selection is read before authorization; with no row selected, only the message is
        // shown.
        int yk=jt.getSelectedRow();
        String [] par ={"","","","","","","","","","","","",""};
              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              // Delete rights are checked under their own form name, separate from the names used
              // for adding and editing.
              par[6] = "Ft08p01_3";
              par[10]= p_operater;
            if (Autorizacija.K_Autorizacija(par))
              {
            try
            {
            if(yk > -1)
            {
              par[6]=p_operater;
              par[7]=jt.getValueAt(yk,0).toString().trim();
                             par[8]=jt.getValueAt(yk,2).toString().trim();
                             par[9]=jt.getValueAt(yk,7).toString().trim();
                jt.clearSelection();
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert(""));
            } else {
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
            }
            } 
            catch (Exception ep) {ep.printStackTrace();}
            } else Fun.Greska(f1); 
      }
    });
  
    JB_stampa.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event)  
      {
        // par[10] is not set here, unlike the other actions.
        String [] par = {"","","","","","","","","","","","",""};
        par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            par[6] = "Ft08p01_5";
        int yk=jt.getSelectedRow();
            if (Autorizacija.K_Autorizacija(par))
            {
              try
              {
                
                  // With no selection, Ft08p01_5 is still called, but par[6] keeps "Ft08p01_5" and
                  // par[7] stays empty.
                  if(yk > -1)
                  {
                  par[6]=p_operater;
                  par[7]=jt.getValueAt(yk,0).toString().trim();
                  jt.clearSelection();
                }
                  Ft08p01_5.main(par);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(""));
              }
              catch (Exception ep) {ep.printStackTrace();}
        } else Fun.Greska(f1); 
      }
    });
   
    JB_trazi.addActionListener(new ActionListener()  
    {
      public void actionPerformed(ActionEvent event)  
      {
            String [] par = {"","","","","","","","","",""};
            par[0] = p_poduzece;
            par[1] = p_nivo;
            par[2] = p_skladiste;
            par[3] = p_trgovina;
            par[4] = p_godina;
            par[5] = p_status;
            // After authorization under this form name, the action only clears the status message.
            par[6] = "Ft03p01_4";
            if (Autorizacija.K_Autorizacija(par))
              {
            try
            {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
            }
            catch (Exception ep) {ep.printStackTrace();}
            } else Fun.Greska(f1); 
      }
    });
  
    JB_refres.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event)  
      {
        // Reloads the rows from the database and restores the column layout.
        pomrefresh();
      }
    });
 
    JB_izlaz.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent event)  
      {
        // Hiding and then posting WINDOW_CLOSING is deferred to the event queue. The windowClosing
        // listener above closes the database connection; closing the frame depends on the frame's
        // default close operation.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            // The window is hidden first, then the posted WINDOW_CLOSING event runs the listener
            // that closes the connection.
            f1.setVisible(false); f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
          }
        });
      }
    });
  
    JB_help.addActionListener(new ActionListener()  
    {
      public void actionPerformed(ActionEvent event)  
      {
        // With the default help name this builds helpDirectory + "/Ft08p01.pdf"; if the setting is
        // missing the path becomes "N/A/Ft08p01.pdf".
        String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
              try {Fun.run(ppp);}
        catch(Exception e) {e.printStackTrace();}
      }
    });
  
    // The listeners above use poruka, but they can only run after the constructor has finished and
    // this label exists.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(poruka.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    p1.add(poruka, "Center") ;    
  
    JPanel p=new JPanel();
    // JPanel's default FlowLayout does not use the "Center" constraint, so the buttons appear left
    // to right in the order added.
    p.add(JB_dodavanje,"Center");
    p.add(JB_ispravak,"Center");
    p.add(JB_brisi,"Center");
    p.add(JB_stampa,"Center");
    p.add(JB_trazi,"Center");
    p.add(JB_refres,"Center");
    p.add(JB_izlaz,"Center");
    p.add(JB_help,"Center");
  
    Container contentPane = this.getContentPane();
    // Final layout: table at the top, status message in the middle, buttons at the bottom.
    contentPane.add(jsp,"North");
    contentPane.add(p1,"Center");
    contentPane.add(p,"South");
  }

  /**
   * Builds one two-cell row Vector per result: the Integer partner code, then the partner name.
   * The left join leaves the name null for a code with no tpartner row. For example, with
   * p_poduzece "1" and an empty sql_where, the statement ends "where t1.poduzece = ? order by
   * t1.sifpart" with "1" bound as the parameter. On any exception it prints the error and returns
   * null.
   */
  public Vector getFileStats()
  {
    try
    {
       String sql = "select distinct t1.sifpart,  t2.nazpart1  from f_tkpref t1 left join tpartner t2  on t2.poduzece = t1.poduzece and t1.sifpart = t2.sifpart  where t1.poduzece = ?";

       // sql_where goes between the fixed WHERE clause and ORDER BY, so it can only narrow the
       // filter.
       if( sql_where.trim().compareTo("")!=0) sql = sql + sql_where;
       //Ovo dolje ide uvijek
       sql = sql + " order by t1.sifpart";
       Fun.MyDebug(sql);
       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, p_poduzece);
       ResultSet rs = stmt_read.executeQuery();
       Vector results = new Vector();
       Vector red = null;
       while (rs.next())
       {
         Fun.MyDebug("----------");

         // Make a row.
         red=new Vector();
         // getInt returns 0 for a SQL NULL code, so such a row shows 0.
         red.add(new Integer( rs.getInt("sifpart")) );
         red.add(rs.getString("nazpart1"));
         results.add(red);
       }
       rs.close();
       stmt_read.close();
       return results;
    }
    catch(Exception sqle)
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());

    }
    return null;
  }

  /**
   * Replacing the model makes JTable rebuild its columns from the model, which discards the widths
   * and renderers. For that reason they are applied again below, the same way as in the
   * constructor.
   */
  public void pomrefresh()
  {
        String [] par ={"","","","","","",""};
      par[0] = p_poduzece;
      par[1] = p_nivo;
      par[2] = p_skladiste;
      par[3] = p_trgovina;
      par[4] = p_godina;
      par[5] = p_status;
      par[6] = p_operater;
      Vector pom=getFileStats();
      // The same column-name Vector as the constructor keeps the headers unchanged.
      _model.setDataVector(pom,vnames);
      jt.setModel(_model);

      Font pomfont = new Font("Dialog", Font.BOLD, 16);
      jt.getTableHeader().setFont(pomfont);
      jt.getColumnModel().getColumn(0).setPreferredWidth(140);
      jt.getColumnModel().getColumn(1).setPreferredWidth(650);

      DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
      renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
      DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
      renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
      TableColumn namecol0 = jt.getColumnModel().getColumn(0);
      namecol0.setCellRenderer(renderer_right);
      TableColumn namecol1 = jt.getColumnModel().getColumn(1);
      namecol1.setCellRenderer(renderer_left);
  }   			
			
  /**
   * Formats cell values as dd.MM.yyyy and right-aligns them. A null value shows as empty text.
   */
  static class DateRenderer extends DefaultTableCellRenderer
  {
	    private static final long serialVersionUID = 1L;
            DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
            
            public DateRenderer() { super(); }
    
      public void setValue(Object value)
      {
              // formatter is set when the object is created, so this fallback runs only if
              // formatter has been set to null.
              if (formatter==null)
            {
                      formatter = DateFormat.getDateInstance();
                      setHorizontalAlignment(SwingConstants.RIGHT);
            }
        // DateFormat.format accepts Date or Number values; any other type throws
        // IllegalArgumentException.
        setText((value == null) ? "" : formatter.format(value));
              setHorizontalAlignment(SwingConstants.RIGHT);
      }
   };

  /**
   * Expects the seven context values in args; any exception during construction is printed and no
   * window is shown.
   */
  public static void main(String[] args)
  {
    try
    {
    	Ft08p01 tf = new Ft08p01(args);
      tf.setVisible(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
