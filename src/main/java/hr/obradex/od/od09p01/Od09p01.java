/*
 * Shows the rows of table tdoprino that match w_poduzece in a Swing table, and starts separate
 * programs to add, edit, delete and print them. main copies seven arguments into static fields,
 * reads settings through IniXml, opens the shared JDBC connection con and then builds the frame.
 * The constructor loads rows through getFileStats and lays out the table, a message label and a
 * row of buttons. Each button handler first passes the six context values plus a program name to
 * Autorizacija. Only if that returns true does it call the matching Od09p01_n.main, with the
 * operator in place of the program name. The refresh button calls pomrefresh, which reruns the
 * query and sets up the columns again.
 */
package hr.obradex.od.od09p01;

import hr.obradex.util.Autorizacija;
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
import java.util.Enumeration;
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

public class Od09p01 extends MyJFrame
{
  /**
   * Base name of the help PDF. The help button opens helpDirectory + "/" + this + ".pdf", so a
   * helpDirectory of "h" gives "h/Od09p01.pdf".
   */
  public static String    w_prghelp           = "Od09p01";
  /**
   * These path and database settings are filled by main from IniXml options, each with "N/A" as
   * the default when the option is absent.
   */
  public static String    helpDirectory       = "";
  public static String    databaseDirectory   = "";
  public static String    sNameOfPdf          = "";
  public static String    acrobatpath         = "";
  public static String    pdfDirectory        = "";
  public static String    dbDriver            = "";
  public static String    dbUrl               = "";
  public static String    dbUser              = "";
  public static String    dbPassword          = "";
  /**
   * The single JDBC connection used by every query in getFileStats. It stays unset if opening
   * fails in main, and the window-closing listeners close it.
   */
  public static Connection con;
  /**
   * Row count from the last count query. getFileStats stops reading the result set after this many
   * rows.
   */
  public static int       wbrojac             = 0;
  /**
   * Message line between the table and the buttons. Handlers set it red and either clear it or ask
   * the user to select a row.
   */
  protected static JLabel poruka;
  public static String    sql_where           = "";
  /**
   * Context values copied from args[0..5] in main. Every handler passes them as par[0..5], and
   * w_poduzece is also the filter of both queries.
   */
  public static String    w_poduzece          = "0";
  public static String    w_nivo              = "0";
  public static String    w_skladiste         = "0";
  public static String    w_trgovina          = "0";
  public static String    w_godina            = "0";
  public static String    w_status            = "0";
  /**
   * Taken from args[6]. It replaces the program name in par[6] once authorization has succeeded.
   */
  public static String    w_operater          = "";
  JFrame                  f1;
  static JTable           jt;
  /**
   * Sixteen column headers, one for each value in a row built by getFileStats, in the same order.
   * pomrefresh reuses them when it resets the model.
   */
  static Vector           vnames;
  /**
   * Shared model that pomrefresh installs. The first load uses the model the JTable constructor
   * builds from the vectors instead.
   */
  static DefaultTableModel _model             = new DefaultTableModel();

       public Od09p01()
       {
	super.setTitle("Doprinosi");
	setSize(800,600);
	Fun.center(this);
	// Closes the shared connection when the window closes. main registers another listener with
	// the same body on this frame.
	addWindowListener(new WindowAdapter() {
	   public void windowClosing(WindowEvent e) {
	     try {
		con.close();
	      }
	      catch (Exception sqle) {
		sqle.printStackTrace();   
		System.out.println(sqle.getMessage());
	      } 
	   }
      });

      // Rows are loaded before the table exists, so con must already be open. main opens it before
      // calling this constructor.
      Vector stats = getFileStats();

      vnames = new Vector();
      // The \n in these header labels is turned into separate header lines by the
      // MultiLineHeaderRenderer set below.
      vnames.add(Fun.Convert("Šifra \ndoprinosa"));
      vnames.add(Fun.Convert("Naziv doprinosa"));
      vnames.add(Fun.Convert("Tip \nvirmana"));
      vnames.add(Fun.Convert("Naziv virmana"));
      vnames.add(Fun.Convert("Računa \nse"));
      vnames.add(Fun.Convert("Prema \nopćini"));
      vnames.add(Fun.Convert("Tip poziva \nna broj"));
      vnames.add(Fun.Convert("Broj za \nID obrazac"));
      vnames.add(Fun.Convert("Indikator \nstupa"));
      vnames.add(Fun.Convert("Stopa \ndoprinosa"));
      vnames.add(Fun.Convert("Žiro \nračun"));
      vnames.add(Fun.Convert("Poziv na \nbroj od"));
      vnames.add(Fun.Convert("Poziv na \nbroj"));
      vnames.add(Fun.Convert("IBAN"));
      vnames.add(Fun.Convert("Šifra namjene"));
      vnames.add(Fun.Convert("Kolona JOPPD"));
      // Each row vector from getFileStats holds 16 values, matching these 16 headers position by
      // position.
      jt = new JTable(stats,  vnames);
      // Auto-resize is off, so the preferred widths below are kept and the scroll pane scrolls
      // sideways when their total exceeds the window.
      jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
      jt.setColumnSelectionAllowed(false); 
      JScrollPane jsp = new JScrollPane(jt);
      getContentPane().add(jsp, BorderLayout.CENTER);
      getContentPane().setBounds(75, 90, 800, 800);

      Font pomfont = new Font("Dialog", Font.BOLD, 15);
      jt.getTableHeader().setFont(pomfont);
      MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
      // Every column gets the same multi-line header renderer, so each \n in a header name starts
      // a new line.
      Enumeration enum1 = jt.getColumnModel().getColumns();
      while (enum1.hasMoreElements()){
          ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);}
     // These widths are repeated in pomrefresh, because setDataVector there rebuilds the columns.
     // A width changed here must also be changed there.
     jt.getColumnModel().getColumn(0).setPreferredWidth(80);
     jt.getColumnModel().getColumn(1).setPreferredWidth(200);
     jt.getColumnModel().getColumn(2).setPreferredWidth(80);
     jt.getColumnModel().getColumn(3).setPreferredWidth(200);
     jt.getColumnModel().getColumn(4).setPreferredWidth(80);
     jt.getColumnModel().getColumn(5).setPreferredWidth(80);
     jt.getColumnModel().getColumn(6).setPreferredWidth(80);
     jt.getColumnModel().getColumn(7).setPreferredWidth(80);
     jt.getColumnModel().getColumn(8).setPreferredWidth(227);
     jt.getColumnModel().getColumn(9).setPreferredWidth(80);
     jt.getColumnModel().getColumn(10).setPreferredWidth(227);
     jt.getColumnModel().getColumn(11).setPreferredWidth(80);
     jt.getColumnModel().getColumn(12).setPreferredWidth(80);
     jt.getColumnModel().getColumn(13).setPreferredWidth(80);
     jt.getColumnModel().getColumn(14).setPreferredWidth(10);
     jt.getColumnModel().getColumn(15).setPreferredWidth(30);

    // Right-aligns columns 0, 2 and 9. pomrefresh applies the same renderers again after each
    // reload.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    namecol.setCellRenderer(renderer_right);
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);
    TableColumn namecol9 = jt.getColumnModel().getColumn(9);
    namecol9.setCellRenderer(renderer_right);

    JButton JB_dodavanje = new JButton("Dodavanje");
    JB_dodavanje.setMnemonic('D');
    JButton JB_ispravak = new JButton("Ispravak");
    JB_ispravak.setMnemonic('I');
    JButton JB_brisi = new JButton("Brisanje");
    JB_brisi.setMnemonic('B');
    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
    JB_stampa.setMnemonic('P');
    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
    JB_trazi.setMnemonic('T');
    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
    JB_refres.setMnemonic('O');
    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic('H');

    JB_dodavanje.addActionListener(new ActionListener() {
   	public void actionPerformed(ActionEvent event) {
	   // Seven slots: par[0..5] carry the context values. par[6] first names the program for
	   // Autorizacija, then carries the operator to Od09p01_1.main.
	   String[]  par = {"","","","","","",""};
	   par[0] = w_poduzece;
	   par[1] = w_nivo;
	   par[2] = w_skladiste;
	   par[3] = w_trgovina;
	   par[4] = w_godina;
	   par[5] = w_status;
           par[6] = "Od09p01_1";
            // Without authorization the program is never started, and Greska shows a modal warning
            // instead.
            if ((Autorizacija.Autorizacija(par))==true){
               try 
               {
	           par[6] = w_operater ;
                  Od09p01_1.main(par);    
		  poruka.setForeground(Color.red);
		  poruka.setText(Fun.Convert(""));
               } 
               catch (Exception ep)
               {
	         ep.printStackTrace();
               }
	    }
            else
	    {
	       Greska();
	    } 	
      }
    });

    JB_ispravak.addActionListener(new ActionListener() {
   	public void actionPerformed(ActionEvent event) {
           // getSelectedRow returns -1 when no row is selected; that case only shows a prompt in
           // the message line.
           int yk = jt.getSelectedRow();
           // Ten slots: par[7] and par[8] receive the selected row's values from model columns 0
           // and 2, and par[9] stays empty.
           String[]  par = {"","","","","","","","","",""};
	   par[0] = w_poduzece;
	   par[1] = w_nivo;
	   par[2] = w_skladiste;
	   par[3] = w_trgovina;
	   par[4] = w_godina;
	   par[5] = w_status;
           par[6] = "Od09p01_2";
            if ((Autorizacija.Autorizacija(par))==true){
               try {  
		   if(yk > -1){
	              par[6] = w_operater;
	              // convertColumnIndexToView maps model column 0 to its current view position, so
	              // the right value is read even after the user drags columns around.
	              par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();
	              par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(2)).toString();
                      Od09p01_2.main(par);    
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert(""));
		   }
		   else {
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Selektiraj doprinos za ispravak"));
		   }
               } 
               catch (Exception ep)
               {
	         ep.printStackTrace();
               }
	    }
            else
	    {
	       Greska();
	    } 	
      }
    });

    JB_brisi.addActionListener(new ActionListener() {
   	public void actionPerformed(ActionEvent event) {
           // Same flow as editing, but it launches Od09p01_3 with the same two row values taken
           // from model columns 0 and 2.
           int yk = jt.getSelectedRow();
           String[]  par = {"","","","","","","","","",""};
	   par[0] = w_poduzece;
	   par[1] = w_nivo;
	   par[2] = w_skladiste;
	   par[3] = w_trgovina;
	   par[4] = w_godina;
	   par[5] = w_status;
           par[6] = "Od09p01_3";
            if ((Autorizacija.Autorizacija(par))==true){
               try {  
		   if(yk > -1){
	              par[6] = w_operater;
	              par[7] = jt.getValueAt(yk,jt.convertColumnIndexToView(0)).toString();
	              par[8] = jt.getValueAt(yk,jt.convertColumnIndexToView(2)).toString();
                      Od09p01_3.main(par);    
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert(""));
		   }
		   else {
		      poruka.setForeground(Color.red);
		      poruka.setText(Fun.Convert("Selektiraj doprinos za brisanje"));
		   }
               } 
               catch (Exception ep)
               {
	         ep.printStackTrace();
               }
	    }
            else
	    {
	       Greska();
	    } 
      }
    });

    JB_stampa.addActionListener(new ActionListener() {
   	public void actionPerformed(ActionEvent event) {
	   // No row selection is needed for printing. par[7] is always "0" for Od09p01_5.
	   String[]  par = {"","","","","","","","","",""};
	   par[0] = w_poduzece;
	   par[1] = w_nivo;
	   par[2] = w_skladiste;
	   par[3] = w_trgovina;
	   par[4] = w_godina;
	   par[5] = w_status;
           par[6] = "Od09p01_5";
            if ((Autorizacija.Autorizacija(par))==true){
               try 
               {
	           par[6] = w_operater;
		   par[7] = "0";
                   Od09p01_5.main(par);    
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert(""));
               } 
               catch (Exception ep)
               {
	         ep.printStackTrace();
               }
	    }
            else
	    {
	       Greska();
	    } 
      }
    });

    JB_trazi.addActionListener(new ActionListener() {
   	public void actionPerformed(ActionEvent event) {
	   String[]  par = {"","","","","","",""};
	   par[0] = w_poduzece;
	   par[1] = w_nivo;
	   par[2] = w_skladiste;
	   par[3] = w_trgovina;
	   par[4] = w_godina;
	   par[5] = w_status;
           par[6] = "Od09p01_6";
            // When authorization succeeds, this handler only clears the message line; no program
            // is started.
            if ((Autorizacija.Autorizacija(par))==true){
               try 
               {
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert(""));
               } 
               catch (Exception ep)
               {
	         ep.printStackTrace();
               }
	    }
            else
	    {
	       Greska();
	    } 
      }
    });

    JB_refres.addActionListener(new ActionListener() {
   	public void actionPerformed(ActionEvent event) {
	    // Refreshing has no authorization check. It reloads the rows straight from the database.
	    pomrefresh();
      }
    });

        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The path is built from helpDirectory and w_prghelp and handed to Fun.run as its
                // only element.
                String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    // Created after the listeners are registered. Handlers touch it only when they run later, so
    // it exists by then.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER );
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    JPanel p1 = new JPanel();
    // p1 and p use the default FlowLayout of JPanel, which ignores the BorderLayout constraint, so
    // the buttons sit side by side in one centred row.
    p1.add(poruka, BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_dodavanje, BorderLayout.CENTER);
    p.add(JB_ispravak, BorderLayout.CENTER);
    p.add(JB_brisi, BorderLayout.CENTER);
    p.add(JB_stampa, BorderLayout.CENTER);
    p.add(JB_trazi, BorderLayout.CENTER);
    p.add(JB_refres, BorderLayout.CENTER);
    p.add(JB_help, BorderLayout.CENTER);

    Container contentPane = getContentPane();
    // Adding jsp again moves it from the center region to the north. That leaves the center for
    // the message panel and the south for the buttons.
    contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            }
    });
  }


/**
 * Formats values with the day.month.year pattern, right-aligned, and shows null as an empty cell.
 * If the formatter is null, it falls back to the default date instance.
 */
static class DateRenderer extends DefaultTableCellRenderer {
   DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

   public DateRenderer() { }
   
   public void setValue(Object value) {
      if (formatter==null) {
                 formatter = DateFormat.getDateInstance();
	setHorizontalAlignment(SwingConstants.RIGHT);
             }
              setText((value == null) ? "" : formatter.format(value));
   setHorizontalAlignment(SwingConstants.RIGHT);
   }

}

/**
 * Selects the tdoprino rows for w_poduzece ordered by poduzece and sifdop, and runs a separate
 * count into wbrojac. It builds one 16-value Vector per row, turning integer codes into labels
 * through the ime_* methods. poduzece is selected but not added to a row. If any exception occurs,
 * it prints it and returns null.
 */
public static Vector getFileStats() {
       try{
           String sql = " select "
	  + "        t1.poduzece "
	  + ", t1.sifdop   "
	  + ", t1.nazdop   "
	  + ", t1.tipvir   "
	  + ", t1.nazvir   "
	  + ", t1.izna     "
	  + ", t1.opradsta "
	  + ", t1.matmirb  "
	  + ", t1.ide      "
	  + ", t1.indik    "
	  + ", t1.opis1    "
	  + ", t1.opis2    "
	  + ", t1.stopa    "
	  + ", t1.zirorac  "
	  + ", t1.pozivbr1 "
	  + ", t1.pozivbr2 "
          + ", t1.iban "
          + ", t1.sifnam "
          + ", t1.sifjoppd "
	  + " from tdoprino t1 "
	  + " where               t1.poduzece = ? "
	  + " order by t1.poduzece,t1.sifdop";
		    
           // Uses the same filter as the main query, so the count matches the rows it can return.
           String sql_count = "select count(*) from tdoprino "
           +" where " 
           +"               poduzece = ? ";

             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece);
             ResultSet rs = stmt_read.executeQuery();
             PreparedStatement stmt_count= con.prepareStatement(sql_count);
             stmt_count.setString(1, w_poduzece);
             ResultSet rs1 = stmt_count.executeQuery();
             rs1.next();
	     wbrojac = rs1.getInt(1);
		 rs1.close();
                 stmt_count.close();

        Vector results = new Vector();
         Vector red = null;

         int i = 0;
         // Reading ends after wbrojac rows or at the end of the result set, whichever comes first.
         // With a count of 3, at most 3 rows are read.
         while (i < wbrojac && rs.next()){
	    red = new Vector();
	    red.add(rs.getString("sifdop"));
	    red.add(rs.getString("nazdop"));
	    red.add(rs.getString("tipvir"));
	    red.add(rs.getString("nazvir"));
	    // The ime_* methods index fixed arrays, so a code outside their range throws. That
	    // exception is caught below, and the whole load then returns null.
	    red.add(ime_izna(rs.getInt("izna")));
	    red.add(ime_opradsta(rs.getInt("opradsta")));
	    red.add(ime_matmirb(rs.getInt("matmirb")));
	    red.add(ime_ide(rs.getInt("ide")));
	    red.add(ime_indik(rs.getInt("indik")));
	    red.add(rs.getString("stopa"));
	    red.add(rs.getString("zirorac"));
	    red.add(rs.getString("pozivbr1"));
	    red.add(rs.getString("pozivbr2"));
	    red.add(Fun.myGetString(rs,"iban"));
	    red.add(Fun.myGetString(rs,"sifnam"));
	    red.add(rs.getString("sifjoppd"));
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
         return null;
       }
}
	
    /**
     * Shows a modal "not authorized" warning, owned by f1. When f1 is null, the dialog has no
     * owner and setLocationRelativeTo centres it on the screen.
     */
    private void Greska() {
	JOptionPane optionPane = new JOptionPane(
	 "Niste autorizirani da \n"
	+"pristupite programu!\n",
	JOptionPane.WARNING_MESSAGE,
	JOptionPane.DEFAULT_OPTION);
	JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
	// Hides the dialog when the option pane's value property changes, which happens when its
	// button is pressed. Because the dialog is modal, setVisible(true) below returns only then.
	optionPane.addPropertyChangeListener(new PropertyChangeListener() {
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
         // The window's close button is ignored, so the dialog can only be dismissed through the
         // pane's button.
         dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
         dialog.pack();
	 dialog.setLocationRelativeTo(f1);
         dialog.setVisible(true);
    }

  /**
   * Reloads the rows and puts them into _model. setDataVector makes JTable rebuild its columns,
   * which drops the header renderers, widths and cell renderers. So all of them are set again here
   * with the same values the constructor uses.
   */
  public static void pomrefresh(){
           String[]  par = {"","","","","","",""};
	   par[0] = w_poduzece;
	   par[1] = w_nivo;
	   par[2] = w_skladiste;
	   par[3] = w_trgovina;
	   par[4] = w_godina;
	   par[5] = w_status;
	   par[6] = w_operater;

          Vector pom = getFileStats();
	  _model.setDataVector(pom,  vnames);
          // On the first refresh, this replaces the model created by the JTable constructor with
          // the shared _model.
          jt.setModel(_model);
          Font pomfont = new Font("Dialog", Font.BOLD, 15);
          jt.getTableHeader().setFont(pomfont);
          MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
          Enumeration enum1 = jt.getColumnModel().getColumns();
          while (enum1.hasMoreElements()){
            ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);}
          jt.getColumnModel().getColumn(0).setPreferredWidth(80);
          jt.getColumnModel().getColumn(1).setPreferredWidth(200);
          jt.getColumnModel().getColumn(2).setPreferredWidth(80);
          jt.getColumnModel().getColumn(3).setPreferredWidth(200);
          jt.getColumnModel().getColumn(4).setPreferredWidth(80);
          jt.getColumnModel().getColumn(5).setPreferredWidth(80);
          jt.getColumnModel().getColumn(6).setPreferredWidth(80);
          jt.getColumnModel().getColumn(7).setPreferredWidth(80);
          jt.getColumnModel().getColumn(8).setPreferredWidth(227);
          jt.getColumnModel().getColumn(9).setPreferredWidth(80);
          jt.getColumnModel().getColumn(10).setPreferredWidth(227);
          jt.getColumnModel().getColumn(11).setPreferredWidth(80);
          jt.getColumnModel().getColumn(12).setPreferredWidth(80);
          jt.getColumnModel().getColumn(13).setPreferredWidth(80);
          jt.getColumnModel().getColumn(14).setPreferredWidth(10);
          jt.getColumnModel().getColumn(15).setPreferredWidth(30);
          DefaultTableCellRenderer renderer_right = 
                                      new DefaultTableCellRenderer();
          renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
          TableColumn namecol = jt.getColumnModel().getColumn(0);
          namecol.setCellRenderer(renderer_right);
          TableColumn namecol2 = jt.getColumnModel().getColumn(2);
          namecol2.setCellRenderer(renderer_right);
          TableColumn namecol9 = jt.getColumnModel().getColumn(9);
          namecol9.setCellRenderer(renderer_right);
          // Clears any earlier prompt, such as a request to select a row.
          poruka.setForeground(Color.red);
	  poruka.setText(Fun.Convert(""));
  }


       /**
        * Maps code 1 or 2 to its label at index brojac-1, so 2 gives naziv[1]. Any other value
        * throws ArrayIndexOutOfBoundsException.
        */
       public static String  ime_izna (int brojac)
       {
	String  []  naziv = {"",""};

	naziv[0] = "1 - Iz bruto ";
	naziv[1] = "2 - Na bruto ";

	return(naziv[brojac-1]);
       }


       /**
        * Same scheme as ime_izna: 1 gives naziv[0] and 2 gives naziv[1].
        */
       public static String  ime_opradsta (int brojac)
       {
	String  []  naziv = {"",""};

	naziv[0] = "1 - Rada       ";
	naziv[1] = "2 - Stanovanja ";

	return(naziv[brojac-1]);
       }

       /**
        * Same scheme: code 1 or 2 selects naziv[brojac-1].
        */
       public static String  ime_matmirb (int brojac)
       {
	String  []  naziv = {"",""};

	naziv[0] = "1 - Matični P. ";
	naziv[1] = "2 - Mirovinski ";

	return(naziv[brojac-1]);
       }

       /**
        * Code 0 returns a blank label of 14 spaces. Codes 1 to 15 map to naziv[brojac-1], so 10
        * gives naziv[9].
        */
       public static String  ime_ide (int brojac)
       {
	String  []  naziv = {"","","","","","","","","","","","","","",""};

	naziv[0] = "1 - MIO IZ    ";
	naziv[1] = "2 - MIO NA    ";
	naziv[2] = "3 - ZDR IZ    ";
	naziv[3] = "4 - ZDR NA    ";
	naziv[4] = "5 - ZAP IZ    ";
	naziv[5] = "6 - ZAP NA    ";
	naziv[6] = "7 - MIO IZ II ";
	naziv[7] = "8 - ZDRPOV    ";
	naziv[8] = "9 - ZDRINO    ";
	naziv[9] = "10 - INVALIDI ";
	naziv[10] = "11 - MIO IZ B "; 
        naziv[11] = "12 - MIO2 IZ B";
	naziv[12] = "13 - IBAN";
	naziv[13] = "14 -Šifra namjene";
	naziv[14] = "15 JOPPD";
        

	if(brojac == 0)
        {
           return("              ");
        }
        else
        {
           return(naziv[brojac-1]);
        }
       }

       /**
        * The codes are not consecutive, so 0, 1, 11 and 21 are matched one by one. For example, 21
        * returns naziv[3] and 11 returns naziv[2].
        */
       public static String  ime_indik (int brojac)
       {
	String  []  naziv = {"","","",""};

	naziv[0] = "0  - Ne važeći doprinosi           ";
	naziv[1] = "1  - Svi važeći doprinosi osim MIO ";
	naziv[2] = "11 - Doprinosi MIO samo I  stup              ";
	naziv[3] = "21 - Doprinosi MIO kada postoji I i II stup ";

        if(brojac == 0) return(naziv[0]);
        if(brojac == 1) return(naziv[1]);
        if(brojac == 11) return(naziv[2]);
        if(brojac == 21) return(naziv[3]);
	
	return(naziv[brojac-1]);
       }


/**
 * Expects at least seven arguments in a fixed order. With fewer, the array access throws before
 * any setting is read.
 */
public static void main(String [] args) {
  w_poduzece  = args[0];
  w_nivo      = args[1];
  w_skladiste = args[2];
  w_trgovina  = args[3];
  w_godina    = args[4];
  w_status    = args[5];
  w_operater  = args[6];
    try {
        try {
            // If loading the settings fails, the failure is printed and startup goes on to the
            // option lookups.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        try {
            String databaseDriverName = dbDriver;
            // The driver class is loaded by the name given in the settings before DriverManager is
            // asked for a connection. Any failure is printed, con keeps its earlier value, and the
            // frame is still built.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        Od09p01 tf = new Od09p01();
        // Registers a second close listener that closes the shared connection, in addition to the
        // one added in the constructor.
        tf.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            try {
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }
    });
      tf.setVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
