/*
 * Shows, for one konto, partner and veza, the matching rows of the tdobav table in an editable
 * Swing grid, and writes three of their columns (veza, datumd, kam) back to the database as the
 * user edits them. main reads the session parameters and the configuration, opens the shared
 * static JDBC connection, then builds the frame, whose constructor lays out the form and calls
 * pomrefresh. pomrefresh runs getFileStats, which keeps the scrollable, updatable result set in
 * rs_read, and then reinstalls the renderers and the three cell editors. Each editor validates its
 * input in stopCellEditing and calls an update method that moves rs_read to the edited row and
 * saves the one changed column. Results and errors are reported on the poruka label.
 */
package hr.obradex.sd.sd05p02;

import hr.obradex.util.BMException;
import hr.obradex.util.DateRenderer;
import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSd;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Frame for the ledger-item correction screen; the connection, session parameters, message label
 * and table model are static and shared by the editors and update methods.
 */
public class Sd05p05 extends MyJFrame
{
  /**
   * Base name of the help PDF, opened from helpDirectory by the help button.
   */
  public static String w_prghelp = "Sd05p05";
  public static String helpDirectory = "";
  public static String databaseDirectory = "";
  public static String sNameOfPdf    = "";
  public static String acrobatpath   = "";
  public static String pdfDirectory  = "";
  public static String dbDriver = "";
  public static String dbUrl = "";
  public static String dbUser = "";
  public static String dbPassword = "";
  public static String dateFormat = "" ;
 
  /**
   * Opened once in main and used by every query and update; the exit button and window listeners
   * close it.
   */
  public static Connection con;
  public static int    wbrojac = 0;
  /**
   * Single message line; red text marks a validation or error message and darker green marks a
   * success.
   */
  protected static JLabel poruka;
  public static String sql_where = " ";
  
  /**
   * Session parameters copied from the command-line arguments in main; w_poduzece, w_godina and
   * w_trgovina filter the query in getFileStats.
   */
  public static String w_poduzece = "0";
  public static String w_nivo     = "0";
  public static String w_skladiste= "0";
  public static String w_trgovina = "0";
  public static String w_godina   = "0";
  public static String w_status   = "0"; 
  public static String w_operater = "";
  
  public static JFormattedTextField w_sumvir;
  public static double d_sumvir = 0;
  
  Sd05p05 tf;
  /**
   * Static so the anonymous JTable subclass and the inner editors can reach the table without a
   * frame reference.
   */
  static JTable jt;
  static Vector vnames;
  /**
   * One model instance reused across refreshes; pomrefresh replaces its rows instead of creating a
   * new model.
   */
  static DefaultTableModel _model = new DefaultTableModel();
  /**
   * Statement and result set of the latest query, kept open so the update methods can write
   * through rs_read; the window listener closes them.
   */
  Statement stmt_read;
  ResultSet rs_read;
  
  /**
   * Filter inputs; their text is passed unchanged as query parameters, so they show plain digits
   * (the "#####0" format has no grouping).
   */
  JFormattedTextField w_konto;
  JFormattedTextField w_partner;
  JFormattedTextField w_veza;

  /**
   * Lookup combos tied to the konto and partner fields and scoped to the current company.
   */
  Tkonto_ComboSd     Ckonto;
  Tpartner_Combo   Cpartner;
  
  public Sd05p05()
  {
    super.setTitle("Ispravak veze, datuma dugovanja, kamate");

    tf = this;
    
    // On close, releases the result set and statement first, each in its own quiet try, so a
    // failure there still lets the connection close.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        try
        {                      
          try {rs_read.close(); } catch (Exception quiet) {}
          try {stmt_read.close();} catch (Exception quiet) {}
          con.close();
        }
        catch(Exception sqle)
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }  
      } 
    } ); 
    
    // Formats integer codes of up to six digits with no separators, e.g. 12345 is shown as
    // "12345".
    DecimalFormat sifra = new DecimalFormat("#####0");    
    w_konto   = new JFormattedTextField(sifra);
    w_partner = new JFormattedTextField(sifra);
    w_veza    = new JFormattedTextField(sifra);
    
    // Combos are built before the fields get their initial value of 0.
    Ckonto  = new Tkonto_ComboSd(w_konto,15,w_poduzece);
    Cpartner= new Tpartner_Combo(w_partner,15,w_poduzece);
    
    w_konto.setValue(  new Integer(0));
    w_partner.setValue(new Integer(0));
    w_veza.setValue(   new Integer(0));
    
    JLabel l_konto   = new JLabel(Fun.Convert("Konto"));
    JLabel l_partner = new JLabel(Fun.Convert("Partner"));
    JLabel l_veza    = new JLabel(Fun.Convert("Veza"));
    
    l_konto.  setLabelFor(w_konto);
    l_partner.setLabelFor(w_partner);
    l_veza.  setLabelFor(w_veza);
    
    w_konto.  setToolTipText(Fun.Convert("[ifra konta"));
    w_partner.setToolTipText(Fun.Convert("[ifra partnera"));
    w_veza.   setToolTipText(Fun.Convert("Veza"));    
    
    w_konto.  setColumns(6);
    w_partner.setColumns(6);
    w_veza.setColumns(6);
        
    // Starts empty; pomrefresh fills the rows through _model.
    Vector stats = new Vector();
    
    // Nine column headers, in the order getFileStats fills each row vector.
    vnames = new Vector();
    vnames.add(Fun.Convert("Veza"));
    vnames.add(Fun.Convert("Datum knj."));
    vnames.add(Fun.Convert("Datum dug."));
    vnames.add(Fun.Convert("SI"));
    vnames.add(Fun.Convert("Tem."));
    vnames.add(Fun.Convert("Kam."));
    vnames.add(Fun.Convert("Opis"));
    vnames.add(Fun.Convert("Duguje"));
    vnames.add(Fun.Convert("Potra`uje"));
    
    // Only columns 0, 2 and 5 can be edited; these match the three editors pomrefresh installs,
    // and any other cell returns false without touching the message line.
    jt = new JTable(stats,vnames)
    {
      public boolean isCellEditable(int rowIndex, int mColIndex)
      {
        int col = jt.convertColumnIndexToView(mColIndex);
        if (col == 0 || col == 2 || col == 5)
        {
           // only veza, datum dugovanja and kamata are editable; clear the message line
           String werrmsg = Fun.Convert(" ");
           poruka.setForeground(Color.green.darker());
           poruka.setText(werrmsg);   
           return true;
        }
        else
        {
          return false;
        }  
      };      
    };
    
    // Binds Enter to move to the next cell in the row in all three input maps, so Enter steps
    // sideways and not down to the next row.
    jt.getInputMap(JTable.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    jt.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
    
    // Columns keep the fixed widths set in pomrefresh, and a horizontal scroll bar appears when
    // they do not fit.
    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  
    jt.setColumnSelectionAllowed(false); 
    
    JScrollPane jsp = new JScrollPane(jt);
    
    
    JButton wrefresh = new JButton(Fun.Convert("Osvije`i"));
    wrefresh.setMnemonic(KeyEvent.VK_O);    
    
    JButton wexit = new JButton("Izlaz");
    wexit.setMnemonic(KeyEvent.VK_I); 
    
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    whelp.setMnemonic(KeyEvent.VK_P); 
    
    // Refresh reruns the query with the current contents of the three filter fields.
    wrefresh.addActionListener(new ActionListener()
    { 
      public void actionPerformed(ActionEvent event)
      {
        pomrefresh(tf);
      }


    });

    // Closing the connection here also stops any later refresh or update in this process from
    // working.
    wexit.addActionListener(new ActionListener()
    { 
    public void actionPerformed(ActionEvent e)
      {
        try { con.close(); } catch (Exception ex) { }
        setVisible(false);
        dispose();
      }
    });
    
    whelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Help opens the PDF at helpDirectory/Sd05p05.pdf through Fun.run; a failure is only
        // printed.
        String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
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
    
    // Starts red; editors switch the color for each message they show.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);  
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));     
    
    JPanel por= new JPanel(); 
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize (new Dimension(800,20)); 
    
    // XmFormLayout attachments refer to components by the names passed to contentPane.add, so a
    // name changed on one side must also change on the other. Filter rows come first, then the
    // message line, the buttons centred on the exit button, and the table filling the rest of the
    // form.
    String constraints[] =
    {
    "l_konto.top=form.top+20",
    "l_konto.left=form.left+60",
    "w_konto.vcenter=l_konto.vcenter",
    "w_konto.left=w_partner.left",
    
    "Ckonto.vcenter=l_konto.vcenter",
    "Ckonto.left=w_konto.right+8",
    "Ckonto.right=form.right-60",
          
    "l_partner.top=l_konto.bottom+12",
    "l_partner.left=l_konto.left",
    "w_partner.vcenter=l_partner.vcenter",
    "w_partner.left=l_partner.right+8",
    
    "Cpartner.vcenter=l_partner.vcenter",
    "Cpartner.left=w_partner.right+8",
    "Cpartner.right=Ckonto.right",
    
    "l_veza.top=l_partner.bottom+12",
    "l_veza.left=l_partner.left",
    "w_veza.vcenter=l_veza.vcenter",
    "w_veza.left=w_partner.left",
    "w_veza.right=w_partner.right",
    
    "por.top=l_veza.bottom+16",
    "por.hcenter=form.hcenter",
    
    "wexit.top=por.bottom+12",
    "wexit.hcenter=form.hcenter",
    
    "wrefresh.top=wexit.top",
    "wrefresh.right=wexit.left-8",        
    
    "whelp.top=wexit.top",
    "whelp.left=wexit.right+8",
    
    "jsp.top=wexit.bottom+12",
    "jsp.left=form.left",
    "jsp.right=form.right",
    "jsp.bottom=form.bottom",
    };
   
    JPanel contentPane = new JPanel();
   
    XmFormLayout mfm = new XmFormLayout(constraints);
    
    contentPane.setLayout(mfm);
    
    contentPane.add("l_konto"  , l_konto);    
    contentPane.add("w_konto"  , w_konto);
    contentPane.add("Ckonto"   , Ckonto);
    
    contentPane.add("l_partner",l_partner);  
    contentPane.add("w_partner",w_partner);
    contentPane.add("Cpartner", Cpartner); 
    
    contentPane.add("l_veza"   , l_veza);
    contentPane.add("w_veza"   , w_veza);
    
    contentPane.add("por"      , por);

    contentPane.add("wrefresh" , wrefresh);
    contentPane.add("wexit"    , wexit);      
    contentPane.add("whelp"    , whelp);      
 
    contentPane.add("jsp"      , jsp);
 
    setContentPane(contentPane);  

    // 800 pixels wide, enough for the 785 pixels of preferred column widths set in pomrefresh.
    setSize(new Dimension(800,500));

    Fun.center(this);
    
    // Loads the rows once at start-up with the initial filter values of 0.
    pomrefresh(this);
    
    return;
  }
  
  /**
   * Reads the tdobav rows for the company, year, oj, os 0, and the form's konto, partner and veza,
   * ordered by si then temelj. Returns one nine-element row vector per record, or null after
   * printing the error if the query fails, including when con is null.
   */
  public Vector getFileStats(Sd05p05 form)
  {
    try 
    {
      String sql = "select *";
             sql+= "  from tdobav t1";
             sql+= "    where t1.poduzece = ?";
             sql+= "   and t1.godina   = ?";
             sql+= "   and t1.oj       = ?";
             sql+= "   and t1.os       = 0";
             sql+= "   and t1.konto    = ?";
             sql+= "   and t1.sifpart  = ?";
             sql+= "   and t1.veza     = ?";
             
             sql+= " order by t1.si, t1.temelj";

      // Scroll-insensitive and updatable, so updateVeza and its sibling methods can jump to any
      // row with absolute and write back through the same result set.
      PreparedStatement ps_read = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
      // A new statement and result set replace the previous ones on each refresh; the update
      // methods always use the latest.
      stmt_read = ps_read;
      // All parameters are bound as strings, including the numeric filter fields, whose text comes
      // from the "#####0" format.
      ps_read.setString(1, w_poduzece);
      ps_read.setString(2, w_godina);
      ps_read.setString(3, w_trgovina);
      ps_read.setString(4, form.w_konto.  getText());
      ps_read.setString(5, form.w_partner.getText());
      ps_read.setString(6, form.w_veza.   getText());
      rs_read=ps_read.executeQuery();
                                        
      final Vector results = new Vector();
      
      Vector red=null;
      // oznaka picks the column for iznos: 1 means debit, any other value means credit.
      int    oznaka = 0;
      double iznos  = 0d;
        
      while(rs_read.next()) 
      {
        red= new Vector();  
        
        // Fun.myGet... helpers read the named columns; the order of the adds must match vnames and
        // the column indices used by the editors and renderers.
        oznaka = Fun.myGetInt(rs_read,"oznaka");
        iznos = Fun.myGetDouble(rs_read,"iznos");
        
        red.add(new Long   (Fun.myGetLong  (rs_read,"veza")));  //0 veza

        red.add(             Fun.myGetDate  (rs_read,"datumk"));//1 datumk
        red.add(             Fun.myGetDate  (rs_read,"datumd"));//2 datumd
        
        red.add(new Integer(Fun.myGetInt   (rs_read,"si")));    //3 serija
        red.add(new Integer(Fun.myGetInt   (rs_read,"temelj")));//4 temelj
        red.add(new Integer(Fun.myGetInt   (rs_read,"kam" )));  //5 kam
        
        red.add(             Fun.myGetString(rs_read,"opis"));  //6 opis
        
        // Example: oznaka 1 with iznos 250.00 gives duguje 250.00 and potrazuje 0.00; oznaka 2
        // with the same iznos gives duguje 0.00 and potrazuje 250.00.
        if (oznaka == 1)
        {
          red.add(new Double(iznos));                       //7 duguje
          red.add(new Double(0d));                          //8 potrazuje  
        }
        else
        {
          red.add(new Double(0d));                          //7 duguje
          red.add(new Double(iznos));                       //8 potrazuje    
        }
        
        results.add(red);  
      }
      
      // Table row i holds result-set row i+1, because rows are added in result-set order and the
      // table has no sorter; the editors depend on this mapping.
      return results;
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      
      return null;
    }
  } 
  
  /**
   * Writes a new veza to the record at 1-based position rownum of rs_read and saves it. Any
   * failure, including an invalid position or a closed result set, is rethrown as BMException with
   * the driver message added.
   */
  private void updateVeza(Integer veza, int rownum) throws BMException
  {  
    try 
    {
    	// absolute is 1-based, so callers pass the table's 0-based editing row plus one.
    	rs_read.absolute(rownum);
		
        rs_read.updateInt("veza", veza.intValue());
        
	    // updateRow saves only the columns changed since the cursor was positioned, here just
	    // veza.
	    rs_read.updateRow();  
	}
    catch(Exception e)
    {
      // The shown message is the fixed text followed by the exception message.
      throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n")+e.getMessage());
    }  
        
    return;
  } 
  
  /**
   * Same positioning and save as updateVeza, for the datumd column; the java.util.Date is
   * converted to java.sql.Date by its millisecond value.
   */
  private void updateDatumd(Date datumd, int rownum) throws BMException
  {  
    try 
    {
    	rs_read.absolute(rownum);

	    rs_read.updateDate("datumd", new java.sql.Date(datumd.getTime()));
        
        rs_read.updateRow();
    } 
    catch(Exception e)
    {
      throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n")+e.getMessage());
    }  
        
    return;
  } 
  
  /**
   * Same positioning and save as updateVeza, for the kam column.
   */
  private void updateKamata(Integer kamata, int rownum) throws BMException
  {  
    try 
    {
    	rs_read.absolute(rownum);
		
		rs_read.updateInt("kam", kamata.intValue());
		
		rs_read.updateRow();
	}
	catch(Exception e)
    {
      throw new BMException(Fun.Convert("Gre{ka kod a`uriranja stavke!\n")+e.getMessage());
    }  
        
    return;
  }
  
  /**
   * Reloads the grid from the database and restores its look and its editors. Column settings are
   * applied after setDataVector because replacing the data rebuilds the table's columns, which
   * drops earlier widths, renderers and editors.
   */
  public void pomrefresh(Sd05p05 form) 
  {
    String par[] = {"","","","","","",""};
    
    par[0] = w_poduzece;//0
    par[1] = w_nivo;//1
    par[2] = w_skladiste;//2
    par[3] = w_trgovina;//3
    par[4] = w_godina;  //4
    par[5] = w_status;  //5  
    par[6] = w_operater;//6
            
    // A null result from a failed query is passed straight to the model.
    Vector pom = form.getFileStats(form);
    _model.setDataVector(pom,vnames);
 
    jt.setModel(_model);
    
    // Preferred widths sum to 785 pixels: 55+85+90+25+70+50+170+120+120.
    Font pomfont = new Font("Dialog", Font.BOLD, 15);
    jt.getTableHeader().setFont(pomfont);    
    
    (jt.getColumnModel().getColumn(0)).setPreferredWidth(55);
    (jt.getColumnModel().getColumn(1)).setPreferredWidth(85);
    (jt.getColumnModel().getColumn(2)).setPreferredWidth(90);
    (jt.getColumnModel().getColumn(3)).setPreferredWidth(25);
    (jt.getColumnModel().getColumn(4)).setPreferredWidth(70);
    (jt.getColumnModel().getColumn(5)).setPreferredWidth(50);
    (jt.getColumnModel().getColumn(6)).setPreferredWidth(170);
    (jt.getColumnModel().getColumn(7)).setPreferredWidth(120);
    (jt.getColumnModel().getColumn(8)).setPreferredWidth(120);
    
    // One shared multi-line header renderer for every column.
    MultiLineHeaderRenderer h_renderer= new MultiLineHeaderRenderer();       
 
    Enumeration columns = jt.getColumnModel().getColumns();
    while (columns.hasMoreElements())
    {
      ((TableColumn)columns.nextElement()).setHeaderRenderer(h_renderer);
    }
        
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    
    DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
    renderer_center.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
    
    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
    
    // kamata shows kam as a whole number; kune shows amounts with two decimals and grouping, e.g.
    // 1234567.5 as 1,234,567.50 with the default locale's separators.
    DecimalFormat kamata = new DecimalFormat("0");    
    DecimalFormat kune = new DecimalFormat("###,###,##0.00");    
    
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(new DateRenderer());
    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(new DateRenderer());
    
    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_right);    
    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(renderer_right);
    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(new DecimalRenderer(kamata));
    TableColumn namecol6 = jt.getColumnModel().getColumn(6);
    namecol6.setCellRenderer(renderer_left);
    
    TableColumn namecol7 = jt.getColumnModel().getColumn(7);
    namecol7.setCellRenderer(new DecimalRenderer(kune));
    TableColumn namecol8 = jt.getColumnModel().getColumn(8);
    namecol8.setCellRenderer(new DecimalRenderer(kune));
    
    // Each refresh creates new editors bound to this form; only columns 0, 2 and 5 get one,
    // matching isCellEditable.
    TableColumn namecol = jt.getColumnModel().getColumn(0);
    Cell_0_Editor cdedt = new Cell_0_Editor(form);                 
    namecol.setCellEditor(cdedt);
    
    namecol = jt.getColumnModel().getColumn(2);
    Cell_2_Editor cd2dt = new Cell_2_Editor(form);                 
    namecol.setCellEditor(cd2dt);
    
    namecol = jt.getColumnModel().getColumn(5);
    Cell_5_Editor cd5dt = new Cell_5_Editor(form);                 
    namecol.setCellEditor(cd5dt);
    
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert(" "));        
     
    return;
  }
  
  /**
   * Editor for the veza column. It remembers the value it opened with, so the database is written
   * only when the number has changed.
   */
  public class Cell_0_Editor extends AbstractCellEditor implements TableCellEditor
  {
    Sd05p05 pform;
    Integer old_value;
    
    /**
     * Same six-digit, no-grouping format as the filter fields, so the text parses back as a plain
     * integer.
     */
    DecimalFormat f_sifra = new DecimalFormat("#####0");    
    JComponent component = new JFormattedTextField(f_sifra);
    
    Cell_0_Editor(Sd05p05 flink)
    {
      pform = flink;
    }
      
    /**
     * Loads the cell value into the field, keeps it as old_value and selects all the text so
     * typing replaces it. A key listener cancels the edit on Escape (key code 27).
     */
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int rowIndex,
                                                 int vColIndex)
    {
      Fun.registerEnter((JFormattedTextField)component);
          
      // 'value' is value contained in the cell located at (rowIndex, vColIndex)

      if (value != null) 
      {         
        ((JFormattedTextField)component).setValue(new Integer(value.toString())); 
        old_value = new Integer(value.toString());
      }
      // Configure the component with the specified value
      ((JTextField)component).selectAll();          
      
      ((JFormattedTextField)component).addKeyListener (new KeyAdapter() 
      {
        public void keyReleased(KeyEvent event) 
        {
          if(event.getKeyCode() == 27) 
          {        
            cancelCellEditing();
          }
        }
      });
    
      // Return the configured component
      return component;
    }

    /**
     * The leading "0" makes empty text parse as 0, which stopCellEditing rejects; "123" becomes
     * "0123", i.e. 123.
     */
    public Object getCellEditorValue() 
    {
      return new Integer("0"+((JFormattedTextField)component).getText().trim());
    }
    
    /**
     * Called when the user commits the edit. A veza of 0 keeps the editor open with an error
     * message.
     */
    public boolean stopCellEditing() 
    {
      Integer veza = (Integer)(getCellEditorValue());
      
      if (veza.intValue() == 0)
      {
        String werrmsg = Fun.Convert("Broj veze je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);   
        return false;
      }
      
      try
      {
        // Example: the cell opened with 15 and the user typed 15, so nothing is written; typing 16
        // writes 16 and makes 16 the new old_value.
        if (old_value.intValue() != veza.intValue())
        {
          // getEditingRow is still valid while editing stops; +1 converts it to the result-set
          // position.
          pform.updateVeza(veza,jt.getEditingRow()+1);

          String werrmsg = Fun.Convert("Podaci a`urirani.");
          poruka.setForeground(Color.green.darker());
          poruka.setText(werrmsg);           
          
          old_value = veza;
        }
      }
      catch (BMException e)
      {
        Fun.ErrDialog(null,e.getMessage());
        
        // After a failed save the error dialog is shown and true is returned without calling
        // super.stopCellEditing.
        return true;
      }
      
      // Ends the edit through the superclass, which stores the value in the model.
      return super.stopCellEditing();
    }
  } 
  
  /**
   * Editor for the datumd column. It parses and formats with the configured dateFormat and saves
   * only a changed or first-set date.
   */
  public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor 
  {
    Sd05p05 pform;
    Date old_value;
    
    /**
     * dateFormat must be set before this editor is built; main loads it before constructing the
     * frame.
     */
    JComponent component = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    
    Cell_2_Editor(Sd05p05 flink)
    {
      pform = flink;
    }
      
    /**
     * An empty cell clears the field and old_value, so any valid date entered later counts as a
     * change.
     */
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int rowIndex,
                                                 int vColIndex)
    {
      Fun.registerEnter((JFormattedTextField)component);
          
      // 'value' is value contained in the cell located at (rowIndex, vColIndex)

      if (value != null) 
      {         
        ((JFormattedTextField)component).setValue(value);           
        old_value = (Date)value;
      }
      else
      {
        ((JFormattedTextField)component).setValue(null);
        old_value = null;
      }
      // Configure the component with the specified value
      ((JFormattedTextField)component).setSelectionStart(0);
      ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());          
      
      ((JFormattedTextField)component).addKeyListener (new KeyAdapter() 
      {
        public void keyReleased(KeyEvent event) 
        {
          if(event.getKeyCode() == 27) 
          {        
            cancelCellEditing();
          }
        }
      });
    
      // Return the configured component
      return component;
    }
    
    /**
     * Parses the field text with the configured pattern; parse with a ParsePosition returns null
     * instead of throwing when the text does not start with a valid date.
     */
    public Object getCellEditorValue() 
    {
      SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
      // Parsing starts at the first character of the text.
      ParsePosition pos = new ParsePosition(0);
      Date dv= new Date();
      
      try
      {
        dv = sf.parse(((JFormattedTextField)component).getText(), pos);
      }
      catch (Exception e)
      {
        System.out.println(e.getMessage());     
      }
       
      return dv;
    }
    
    /**
     * Rejects a date that is null or blank, keeping the editor open, and otherwise saves it if it
     * differs from old_value.
     */
    public boolean stopCellEditing() 
    {
      Object du = getCellEditorValue();
      
      String werrmsg = "";
      
      if (du == null)
      {
        werrmsg = Fun.Convert("Unos datuma dugovanja je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);   
        return false;
      }    
      
      // Checks the date's string form as a second guard against an empty value.
      String s = du.toString().trim();
      if (s.compareTo("") == 0)
      {
        werrmsg = Fun.Convert("Unos datuma dugovanja je obavezan !");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);   
        return false;
      }
      
      try
      {
        // Writes when the row had no date or when Fun.dateCompare reports a nonzero result for the
        // old and new dates.
        if (old_value == null || Fun.dateCompare(old_value,(Date)du) != 0)
        {
          pform.updateDatumd((Date)du,jt.getEditingRow()+1); 

          werrmsg = Fun.Convert("Podaci a`urirani.");
          poruka.setForeground(Color.green.darker());
          poruka.setText(werrmsg);   
          
          // old_value now refers to the newly saved date, which may be the first one for this row.
          old_value = (Date)du;
        }
      }
      catch (BMException e)
      {
        Fun.ErrDialog(null,e.getMessage());
        
        return true;
      }
      
      return super.stopCellEditing();
    }
  } 
  
  /**
   * Editor for the kam column; accepts only codes 1 to 9 and saves only when the code changes.
   */
  public class Cell_5_Editor extends AbstractCellEditor implements TableCellEditor
  {
    Sd05p05 pform;
    Integer old_value;
  
    /**
     * Whole numbers without decimals or grouping, so the text parses back with the Integer
     * constructor.
     */
    DecimalFormat f_sifra = new DecimalFormat("0");    
    JComponent component = new JFormattedTextField(f_sifra);
    
    Cell_5_Editor(Sd05p05 flink)
    {
      pform = flink;
    }
      
    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int rowIndex,
                                                 int vColIndex)
    {
      Fun.registerEnter((JFormattedTextField)component);
          
      // 'value' is value contained in the cell located at (rowIndex, vColIndex)

      if (value != null) 
      {         
        ((JFormattedTextField)component).setValue(new Integer(value.toString())); 
        old_value = new Integer(value.toString());
      }
      // Configure the component with the specified value
      ((JFormattedTextField)component).setSelectionStart(0);
      ((JFormattedTextField)component).setSelectionEnd(((JFormattedTextField)component).getText().length());          
      
      ((JFormattedTextField)component).addKeyListener (new KeyAdapter() 
      {
        public void keyReleased(KeyEvent event) 
        {
          if(event.getKeyCode() == 27) 
          {        
            cancelCellEditing();
          }
        }
      });
    
      // Return the configured component
      return component;
    }

    public Object getCellEditorValue() 
    {
      return new Integer("0"+((JFormattedTextField)component).getText().trim());
    }
    
    public boolean stopCellEditing() 
    {
      Integer kamata = (Integer)(getCellEditorValue());
      
      // Example: 0, which empty text also gives, or 12 is rejected and the editor stays open; 1
      // through 9 pass.
      if (!(kamata.intValue() >= 1 && kamata.intValue() <= 9))
     	{ 
        String werrmsg = Fun.Convert("[ifra kamate mo`e biti\nu intervalu od 1 do 9!");
        poruka.setForeground(Color.red);
        poruka.setText(werrmsg);   
        return false;
      }
      
      try
      {
        // The save, the message and the update of old_value follow the same pattern as the veza
        // editor.
        if (old_value.intValue() != kamata.intValue())
        {
          pform.updateKamata(kamata,jt.getEditingRow()+1);
          
          String werrmsg = Fun.Convert("Podaci a`urirani.");
          poruka.setForeground(Color.green.darker());
          poruka.setText(werrmsg);           
          
          old_value = kamata;
        }
      }
      catch (BMException e)
      {
        Fun.ErrDialog(null,e.getMessage());
        
        return true;
      }
      
      return super.stopCellEditing();
    }
  } 

  /**
   * Needs at least seven arguments (company, level, warehouse, shop, year, status, operator); with
   * fewer, the array access fails before anything else runs.
   */
  public static void main(String[] args) 
  {
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5]; 
    w_operater = args[6];

    try
    {
      try                                                   
      {
      	// Loads the configuration into IniXml.opcije; if loading fails, each later lookup falls
      	// back to its default.
      	IniXml.IniXml();
      }
      catch(Exception ep)       
      {
        ep.printStackTrace();  
      }
      // Missing keys default to "N/A", and dateFormat defaults to dd/MM/yyyy.
      helpDirectory  = IniXml.opcije.get("helpDirectory"  , "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath       = IniXml.opcije.get("acrobatpath" , "N/A");
      
      dbDriver          = IniXml.opcije.get("dbDriver"  , "N/A"); 
      dbUrl             = IniXml.opcije.get("dbUrl"     , "N/A"); 
      dbUser            = IniXml.opcije.get("dbUser"    , "N/A"); 
      dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); 
      
      dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");       
      
      try
      { 
        String databaseDriverName = dbDriver;
        
        // Loads and instantiates the configured JDBC driver class before the connection is
        // requested.
        Class.forName(databaseDriverName).newInstance();               
        
        // If the connection fails, the error is printed and the frame still opens; its queries
        // then fail and show no rows.
        con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);        
      }  
      catch(Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }  
      
      // The constructor already runs the first query, so the connection and settings must be ready
      // before this line.
      Sd05p05 tf = new Sd05p05();
      
      // Adds a second close listener, which closes the shared connection.
      tf.addWindowListener( new WindowAdapter() {
      public void windowClosing(WindowEvent e){
          try
          { 
            con.close();              
          }
          catch(Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }  
      } 
      } );
     
      tf.setVisible(true);      
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
               
    return ;
  }
}
